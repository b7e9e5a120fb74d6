/*
 * Runs a fast-charge screen that listens to battery broadcasts, draws the charge level as one of
 * five battery images and enables its OK button only while a charger is plugged in. Settings are
 * first read from the "ModoPersonalizado" preferences and then replaced by a preset chosen by
 * modoAhorro. Pressing OK while charging switches between two states. The first applies those
 * settings to the system (screen timeout, brightness, ringer, Wi-Fi, Bluetooth) and runs an
 * animation. The second returns to the still image. The flags cargando, cancelable and
 * animandoBateria are shared by the button handler and the receiver and decide which images show.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class CargadorRapido_Activity extends ActivityRaldeVex{
    ImageView img_mensaje, img_bateria, img_btn_ok;
    TextView txt_porcentaje;
    int porcentaje;
    AnimationDrawable animacion_bateria;
    /**
     * cargando is true while a charger is reported, cancelable is true after OK started the
     * animation so the next press stops it, and primeraVez makes the first broadcast draw the
     * battery image.
     */
    boolean cargando=false, animandoBateria=false, primeraVez=true, cancelable=false;
    SharedPreferences prefe;
    Typeface font;
    Intent intent;

    /**
     * tiempoEspera is an index from 1 to 6 that optimizarCarga maps to milliseconds; valorBrillo
     * is a percent, or -1 for automatic brightness.
     */
    int modoAhorro, valorBrillo, tiempoEspera;
    boolean tieneVibracion, tieneWifi, tieneBluetooth;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_4_cargador_rapido);

        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state soon after
        // registering, on the main thread after this method has found the views; onDestroy
        // unregisters it.
        registerReceiver(mBatInfoReceiver,  new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        this.setBanner(R.id.huecobanner);

        img_mensaje=(ImageView) findViewById(R.id.img_mensaje);
        img_bateria=(ImageView) findViewById(R.id.img_bateria);
        img_btn_ok=(ImageView) findViewById(R.id.img_btn_ok);
        txt_porcentaje=(TextView) findViewById(R.id.txt_porcentaje);

        prefe=getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        modoAhorro=prefe.getInt("modoAhorro", 1);
        tieneVibracion=prefe.getBoolean("tieneVibracion", true);
        tieneWifi=prefe.getBoolean("tieneWifi", false);
        tieneBluetooth=prefe.getBoolean("tieneBluetooth", false);
        valorBrillo=prefe.getInt("valorBrillo", 25);
        tiempoEspera=prefe.getInt("tiempoEspera", 1);

        font=Typeface.createFromAsset(getAssets(), "fuente.otf");

        txt_porcentaje.setTypeface(font);
        // Placeholder text until the first broadcast writes the real level.
        txt_porcentaje.setText("10%");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int anchoPantalla = metrics.widthPixels;
        // The size scales with screen width in pixels, e.g. 1080 px wide gives 135 px text.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, anchoPantalla/8);
        // porcentaje is still 0 here, so this shows the lowest battery image.
        iniciarBateria();

        // Modes 1 to 3 overwrite all five values just loaded from preferences; any other value
        // keeps the stored ones.
        switch (modoAhorro){
            case 1: cargarModoGeneral(); break;
            case 2: cargarModoNoche(); break;
            case 3: cargarModoSuper(); break;
            default: break;
        }


    }//oncreate

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(CargadorRapido_Activity.this, Splash_4_MenuPrincipal_Activity.class, null);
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

    /**
     * Does nothing unless cargando is set. The first press applies the settings, starts the
     * animation and sets cancelable. The next press shows the still image and OK icon again and
     * clears cancelable.
     */
    public void  okCargadorRapido(View v){
        if(cargando){
            if(!cancelable){ // aplicar el modo solo al empezar, no al parar
                optimizarCarga();
            }

            animandoBateria=true;
            img_mensaje.setImageResource(R.mipmap.splas_4_charging);
            img_bateria.setBackgroundResource(R.drawable.splash_4_animacion_bateria);
            animacion_bateria= (AnimationDrawable) img_bateria.getBackground();
            animacion_bateria.start();

            img_btn_ok.setImageResource(R.mipmap.splas_4_stop);
            // In the stop branch the animation started above is stopped again at once, so the
            // screen ends on the still image.
            if(cancelable){
                img_mensaje.setImageResource(R.mipmap.splas_4_tap_ok_button);
                iniciarBateria();
                cancelable=false;
                animandoBateria=false;
                animacion_bateria.stop();
                img_btn_ok.setImageResource(R.mipmap.splas_4_ok);
            }else{
                cancelable=true;
                animacion_bateria.start();
                img_btn_ok.setImageResource(R.mipmap.splas_4_stop);
            }
        }//if cargando
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            if(primeraVez){
                iniciarBateria();
                primeraVez=false;
            }

            // If the charger was removed while the animation was running, the still image replaces
            // the animation background.
            if(!cargando && animandoBateria){
                animandoBateria=false;
                iniciarBateria();
            }

            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // 0 means running on battery; any other unlisted plug value leaves the button as it
            // is.
            switch(plugged){
                case 0: desactivarBoton(); break;
                case BatteryManager.BATTERY_PLUGGED_AC: activarBoton(); break;
                case BatteryManager.BATTERY_PLUGGED_USB: activarBoton(); break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS: activarBoton(); break;
            }



            txt_porcentaje.setText(porcentaje + "%");

        }
    };

    /**
     * -1 brightness selects automatic mode in optimizarCarga; timeout index 2 maps to 30 s.
     */
    private void cargarModoGeneral() {
        valorBrillo = -1;
        tiempoEspera = 2;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
    }

    private void cargarModoNoche() {
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
    }

    private void cargarModoSuper() {
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = false;
        tieneWifi = false;
        tieneBluetooth = false;
    }

    /**
     * Writes system-wide settings and radio states. None of them is restored when charging stops
     * or the screen closes.
     */
    private void optimizarCarga() {
        int milis=15000;
        // An index outside 1 to 6 keeps the 15000 ms default.
        switch (tiempoEspera){
            case 1: milis=15000; break;
            case 2: milis=30000; break;
            case 3: milis=60000; break;
            case 4: milis=120000; break;
            case 5: milis=300000; break;
            case 6: milis=600000; break;
        }

        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, milis);

        if(valorBrillo >= 0){
            // Converts percent to the 0 to 255 brightness range with integer division, e.g. 25
            // gives 6375/100 = 63 and 10 gives 25.
            int brillo = valorBrillo * 255 / 100;
            Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,brillo);
        }else{
            Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        // The ringer is only ever silenced here, never switched back on.
        if(!tieneVibracion){
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        if(!tieneWifi){
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifi.isWifiEnabled()){
                wifi.setWifiEnabled(false);
            }
        }

        if(!tieneBluetooth){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) { //comprobacion de existencia
                if (mBluetoothAdapter.isEnabled()) { //compruebo si está habilitado
                    mBluetoothAdapter.disable();
                }
            }
        }

    }

    /**
     * Ranges: 0 to 25, 26 to 50, 51 to 75 and 76 to 99 use images 1 to 4, and exactly 100 uses
     * image 5. Setting the background also replaces any running animation drawable.
     */
    private void iniciarBateria(){
        if(porcentaje!=100){
            if(porcentaje<=25){
                img_bateria.setBackgroundResource(R.mipmap.splas_4_bateria1);
            }else if(porcentaje<=50){
                img_bateria.setBackgroundResource(R.mipmap.splas_4_bateria2);
            }else if(porcentaje<=75) {
                img_bateria.setBackgroundResource(R.mipmap.splas_4_bateria3);
            }else{
                img_bateria.setBackgroundResource(R.mipmap.splas_4_bateria4);
            }
        }else {
            img_bateria.setBackgroundResource(R.mipmap.splas_4_bateria5);
        }
    }

    /**
     * The guard stops repeated plugged broadcasts from resetting the message and icon while the
     * animation is running.
     */
    private void activarBoton(){
        if(!cargando){
            img_mensaje.setImageResource(R.mipmap.splas_4_tap_ok_button);
            img_btn_ok.setImageResource(R.mipmap.splas_4_ok);
            cargando=true;
        }
    }

    private void desactivarBoton(){
        img_mensaje.setImageResource(R.mipmap.splas_4_plugin_your_phone);
        img_btn_ok.setImageResource(R.mipmap.splas_4_ok_bloqueado);
        iniciarBateria();
        // animacion_bateria stays null until OK has been pressed once, so an unplug before that
        // reaches this catch.
        try {
            animacion_bateria.stop();
        }catch (NullPointerException e){
            Log.e("ERROR", "NullPointerException en desactivarBoton()");
        }
        cargando=false;
        cancelable=false;
    }


}
