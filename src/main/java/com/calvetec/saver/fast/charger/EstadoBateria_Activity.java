package com.calvetec.saver.fast.charger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

/**
 * Shows the battery level, temperature and capacity, and refreshes them on every
 * ACTION_BATTERY_CHANGED broadcast.
 */
public class EstadoBateria_Activity extends ActivityRaldeVex {

    //
    // Logica estado de la bateria:
    //
    int porcentaje;
    int capacidad;
    int temperatura;
    TextView txt_porcentaje;
    TextView txt_temperatura;
    TextView txt_capacidad;
    ImageView img_bateria;
    ImageView img_btn_ok;

    Typeface font;

    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // dejar de recibir el estado de la bateria registrado en onCreateMethodContent
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.estado_bateria);
        // registrar el receptor del estado de la bateria
        registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        setBanner(R.id.huecobanner);
        // Cargar la fuente
        font = Typeface.createFromAsset(getAssets(), "fuente_estado.ttf");
        //  Convertir los elementos del Layout
        img_bateria = (ImageView) findViewById(R.id.img_bateria);
        img_btn_ok = (ImageView) findViewById(R.id.img_btn_ok);
        txt_porcentaje = (TextView) findViewById(R.id.txt_porcentaje);
        txt_temperatura = (TextView) findViewById(R.id.txt_temperatura);
        txt_capacidad = (TextView) findViewById(R.id.txt_capacidad);
        // Fuente al TextView que contiene el Porcentaje de la bateria
        txt_porcentaje.setTypeface(font);
        //Fuente al TextView que contiene la Temperatura de la bateria
        txt_temperatura.setTypeface(font);
        //  Cargamos la fuente al textview que contendrá la Capacidad real de la bateria
        txt_capacidad.setTypeface(font);
        // Text sizes are fractions of the screen width in pixels. For example, 1080 px gives 90 px
        // for the level and 72 px for the other two.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 12);
        txt_temperatura.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 15);
        txt_capacidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 15);
    }

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(this, MenuPrincipal_Activity.class, null);
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            txt_porcentaje.setText(porcentaje + "%");
            // El sistema entrega la temperatura en decimas de grado
            temperatura = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Integer division truncates, so a reading of 357 tenths shows as 35ºC.
            txt_temperatura.setText("Temperature " + (temperatura / 10) + "ºC");
            // This holds the maximum level value and is not displayed. The capacity shown comes
            // from getBatteryCapacity.
            capacidad = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Capacidad Total de la Batería, obtenida con getBatteryCapacity()
            String capacidadTexto = String.valueOf(getBatteryCapacity().intValue());
            txt_capacidad.setText("Capacity  " + capacidadTexto + " mA");
            actualizarBateria();
        }
    };

    public void okEstadoBateria(View view) {
        i = new Intent(this, MenuPrincipal_Activity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }


    // Actualizar la imagen de la bateria segun el porcentaje
    private void actualizarBateria() {
        // Same bands as CargadorRapido_Activity.iniciarBateria, but this sets the image source
        // instead of the background.
        if (porcentaje != 100) {
            if (porcentaje <= 25) {
                img_bateria.setImageResource(R.mipmap.bateria1);
            } else if (porcentaje <= 50) {
                img_bateria.setImageResource(R.mipmap.bateria2);
            } else if (porcentaje <= 75) {
                img_bateria.setImageResource(R.mipmap.bateria3);
            } else {
                img_bateria.setImageResource(R.mipmap.bateria4);
            }
        } else {
            img_bateria.setImageResource(R.mipmap.bateria5);
        }


    }


    // Lee la capacidad de la bateria (mAh) por reflexion desde la clase interna PowerProfile; 0.0 si falla
    private Double getBatteryCapacity() {
        Object powerProfile = null;
        double batteryCapacity = 0;

        try {
            // If this fails, powerProfile stays null, so the invoke below also fails and 0 is
            // returned.
            final Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cast needs getAveragePower to return a double, which invoke boxes as Double.
            batteryCapacity = (Double) Class
                    .forName("com.android.internal.os.PowerProfile")

                    // Busca el metodo por su nombre
                    .getMethod("getAveragePower", String.class)

                    // Invocamos el metodo
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }
}
