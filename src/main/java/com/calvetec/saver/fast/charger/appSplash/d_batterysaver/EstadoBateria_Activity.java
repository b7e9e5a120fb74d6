/*
 * Shows battery level, temperature and capacity, refreshed from battery-change broadcasts while
 * the activity exists. The receiver is registered when content is created and removed in
 * onDestroy. Each broadcast updates the three texts and picks one of five battery images. Capacity
 * comes from reflection on the platform's internal PowerProfile class and is 0 when that fails.
 * The OK button and the back key both lead to the main menu activity.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class EstadoBateria_Activity extends ActivityRaldeVex{

    ImageView img_btn_ok, img_bateria;
    TextView txt_porcentaje, txt_temperatura, txt_capacidad;
    int porcentaje, temperatura, capacidad;
    Typeface font;
    Intent intent;


    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_4_estado_bateria);

        // A sticky broadcast, so the receiver fires with the current state soon after registering,
        // after the views below exist.
        registerReceiver(mBatInfoReceiver,  new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        this.setBanner(R.id.huecobanner);

        font=Typeface.createFromAsset(getAssets(), "fuente_estado.ttf");

        img_bateria=(ImageView) findViewById(R.id.img_bateria);
        img_btn_ok=(ImageView) findViewById(R.id.img_btn_ok);
        txt_porcentaje=(TextView) findViewById(R.id.txt_porcentaje);
        txt_temperatura=(TextView) findViewById(R.id.txt_temperatura);
        txt_capacidad=(TextView) findViewById(R.id.txt_capacidad);

        txt_porcentaje.setTypeface(font);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int anchoPantalla = metrics.widthPixels;
        // Level text is 1/12 of screen width in pixels; temperature and capacity use 1/15, e.g. 72
        // px on a 1080 px screen.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, anchoPantalla/12);

        txt_temperatura.setTypeface(font);
        txt_temperatura.setTextSize(TypedValue.COMPLEX_UNIT_PX, anchoPantalla/15);

        txt_capacidad.setTypeface(font);
        txt_capacidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, anchoPantalla/15);


    }//oncreate

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(EstadoBateria_Activity.this, Splash_4_MenuPrincipal_Activity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    public void okEstadoBateria(View v){
        intent = new Intent(EstadoBateria_Activity.this, Splash_4_MenuPrincipal_Activity.class);
        // These flags clear the current task, so the menu starts with nothing behind it; the
        // transition override turns off the switch animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            txt_porcentaje.setText(porcentaje + "%");

            temperatura = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree, and integer division truncates, e.g. 318
            // shows as 31.
            txt_temperatura.setText("Temperature " + temperatura/10 + "ºC");

            capacidad = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Capacity is looked up again by reflection on every broadcast and truncated to a
            // whole number; it shows 0 if the lookup failed.
            String capacidadTexto = String.valueOf(getBatteryCapacity().intValue());
            txt_capacidad.setText("Capacity " + " " + capacidadTexto +" mA");

            actualizarBateria();

        }
    };

    /**
     * Uses the same level ranges as the fast-charge screen, but sets the foreground image instead
     * of the background.
     */
    private void actualizarBateria(){
        if(porcentaje!=100){
            if(porcentaje<=25){
                img_bateria.setImageResource(R.mipmap.splas_4_bateria1);
            }else if(porcentaje<=50){
                img_bateria.setImageResource(R.mipmap.splas_4_bateria2);
            }else if(porcentaje<=75) {
                img_bateria.setImageResource(R.mipmap.splas_4_bateria3);
            }else{
                img_bateria.setImageResource(R.mipmap.splas_4_bateria4);
            }
        }else {
            img_bateria.setImageResource(R.mipmap.splas_4_bateria5);
        }
    }

    // Get the capacity of the Battery
    private Double getBatteryCapacity() {

        // If the constructor lookup fails this stays null, the invoke below then throws, and the
        // method returns 0.
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double batteryCapacity = 0;
        try {
            // Reads the value PowerProfile stores under "battery.capacity"; the Object result is
            // cast to Double and unboxed, and any failure leaves 0.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }



}
