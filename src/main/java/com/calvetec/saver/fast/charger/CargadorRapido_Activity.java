package com.calvetec.saver.fast.charger;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

/**
 * This screen applies the selected saving mode to system settings and plays a charging animation
 * once a charger is plugged in and OK is tapped. A second tap stops the animation.
 */
public class CargadorRapido_Activity extends ActivityRaldeVex {

    //Logica Cargador Rapido:
    boolean cargando = false;
    AnimationDrawable animacion_bateria;
    boolean animandoBateria = false;
    /**
     * When set, the first battery broadcast redraws the battery image with the real level.
     */
    boolean primeraVez = true;
    /**
     * Alternates the OK button between start (false) and stop (true). Unplugging the charger
     * resets it to false.
     */
    boolean cancelable = false;
    ImageView img_mensaje;
    ImageView img_bateria;
    ImageView img_btn_ok;
    TextView txt_porcentaje;
    int porcentaje;
    int modoAhorro;
    Intent i;
    //- Variables de los efectos personalizables:
    boolean tieneVibracion;
    boolean tieneWifi;
    boolean tieneBluetooth;
    int valorBrillo;
    int tiempoEspera;
    // fuente cargada desde la carpeta assets
    Typeface font;
    SharedPreferences prefe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // dejar de recibir el porcentaje de la bateria registrado en onCreateMethodContent
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreateMethodContent() {
        // Quitar el titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pantalla completa
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cargador_rapido);

        // registrar el BroadcastReceiver para capturar el porcentaje de la bateria
        registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        setBanner(R.id.huecobanner);

        // Convertir los elementos del Layout
        img_mensaje = (ImageView) findViewById(R.id.img_mensaje);
        img_bateria = (ImageView) findViewById(R.id.img_bateria);
        img_btn_ok = (ImageView) findViewById(R.id.img_btn_ok);
        txt_porcentaje = (TextView) findViewById(R.id.txt_porcentaje);
        // Leer los datos del SharedPreferences que se guardaron cuando el usuario selecciono su modo de ahorro de batería
        prefe = getSharedPreferences("ModoPersonalizado", MODE_PRIVATE);
        // getInt(Key, Default), retorna el valor guardado bajo el key, o el valor por default si la key no se encuentra.
        modoAhorro = prefe.getInt("modoAhorro", 1);
        tieneVibracion = prefe.getBoolean("tieneVibracion", true);
        tieneWifi = prefe.getBoolean("tieneWifi", false);
        tieneBluetooth = prefe.getBoolean("tieneBluetooth", false);
        valorBrillo = prefe.getInt("valorBrillo", 25);
        // For modes 1 to 3 these values are overwritten by the switch below, so only another
        // stored mode keeps them.
        tiempoEspera = prefe.getInt("tiempoEspera", 1);
        // Agregar fuente al textView
        font = Typeface.createFromAsset(getAssets(), "fuente.otf");
        txt_porcentaje.setTypeface(font);
        // Valor inicial del porcentaje
        txt_porcentaje.setText("10%");
        // Tamaño del texto en pixeles: un octavo del ancho de la pantalla
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 8);
        // porcentaje is still 0 here, because the broadcast has not been delivered yet. So this
        // shows the lowest battery image until the first broadcast arrives.
        iniciarBateria();
        // Comprobar que modo de ahorro de bateria fue elegido por el usuario
        switch (modoAhorro) {
            case 1:
                cargarModoGeneral();
                break;
            case 2:
                cargarModoNoche();
                break;
            case 3:
                cargarModoSuper();
                break;
        }
    }

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(CargadorRapido_Activity.this, MenuPrincipal_Activity.class, null);
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level is used directly as a percentage on this screen. A missing extra gives 0.
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Primera lectura del nivel de bateria
            if (primeraVez) {
                iniciarBateria();
                primeraVez = false;
            }
            // Si se desconecto el cargador durante la animacion, mostrar el nivel real
            if (!cargando && animandoBateria) {
                animandoBateria = false;
                iniciarBateria();
            }
            // Capturar si el cargador esta conectado
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // 0 means running on battery. Any value not listed leaves the button state unchanged.
            switch (status) {
                // Cargador desconectado
                case 0:
                    desactivarBoton();
                    break;
                // Cargador por corriente alterna
                case BatteryManager.BATTERY_PLUGGED_AC:
                    activarBoton();
                    break;
                // Cargador por puerto USB o inalambrico
                case BatteryManager.BATTERY_PLUGGED_USB:
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    activarBoton();
                    break;
            }
            // Mostrar el porcentaje actual de la bateria
            txt_porcentaje.setText(porcentaje + "%");
        }
    };

    // Metodo disparado al pulsar el boton_ok
    public void okCargadorRapido(View view) {
        // Taps are ignored while no charger is connected, because only activarBoton sets cargando.
        if (cargando) {
            // Aplicar el modo solo al empezar la carga, no al pararla
            if (!cancelable) {
                optimizarCarga();
            }
            // indicamos que vamos a empezar a animar la bateria
            animandoBateria = true;
            img_mensaje.setImageResource(R.mipmap.charging);
            // Ligamos el drawable de la animacion con el ImageView img_bateria.
            img_bateria.setBackgroundResource(R.drawable.animacion_bateria);
            animacion_bateria = (AnimationDrawable) img_bateria.getBackground();
            animacion_bateria.start();
            img_btn_ok.setImageResource(R.mipmap.stop);
            // validar que se puede cancelar la animación:
            if (cancelable) {
                img_mensaje.setImageResource(R.mipmap.tap_ok_button);
                // Regresar a la imagen del nivel real de la bateria
                iniciarBateria();
                cancelable = false;
                animandoBateria = false;
                animacion_bateria.stop();
                img_btn_ok.setImageResource(R.mipmap.ok);
            } else {
                // está cargandose y por ende puede ser cancelada
                cancelable = true;
                animacion_bateria.start();
                img_btn_ok.setImageResource(R.mipmap.stop);
            }
        }
    }

    // Configuraciones de cada modo de ahorro de bateria:
    private void cargarModoGeneral() {
        // -1 means automatic brightness in optimizarCarga.
        valorBrillo = -1;
        // This is an index from 1 to 6 into the timeout table in optimizarCarga, not a time.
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

    // Aplicar los ajustes del modo de ahorro al sistema
    private void optimizarCarga() {
        // Tiempo de apagado de pantalla en milisegundos
        int timeout = 15000;
        // An index outside 1 to 6 keeps the 15000 ms default.
        switch (tiempoEspera) {
            case 1:
                timeout = 15000;
                break;
            case 2:
                timeout = 30000;
                break;
            case 3:
                timeout = 60000;
                break;
            case 4:
                timeout = 120000;
                break;
            case 5:
                timeout = 300000;
                break;
            case 6:
                timeout = 600000;
                break;
        }
        // Writing system settings needs the write settings permission. MenuPrincipal_Activity
        // checks Settings.System.canWrite on API 23 and above before opening this screen.
        Settings.System.putInt(
                getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                timeout);

        if (valorBrillo >= 0) {
            // Convertimos el brillo del 0 al 100 a la escala del sistema (0 a 255)
            int brillo = valorBrillo * 255 / 100;
            // el brillo manual solo tiene efecto fuera del modo automatico
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brillo);
        } else {
            // activar el modo automatico de brillo
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        // Modo silencioso
        if (!tieneVibracion) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        // Detener el Wifi:
        if (!tieneWifi) {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(false);
            }
        }

        // Detener el Bluetooth:
        if (!tieneBluetooth) {
            // getDefaultAdapter returns null on devices without Bluetooth.
            BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
            if (adaptador != null) {
                if (adaptador.isEnabled()) {
                    adaptador.disable();
                }
            }
        }
    }

    // Mostrar la imagen de la bateria segun el porcentaje
    private void iniciarBateria() {
        // 100 has its own full image. The other bands are 0 to 25, 26 to 50, 51 to 75 and 76 to
        // 99.
        if (porcentaje != 100) {
            if (porcentaje <= 25) {
                img_bateria.setBackgroundResource(R.mipmap.bateria1);
            } else if (porcentaje <= 50) {
                img_bateria.setBackgroundResource(R.mipmap.bateria2);
            } else if (porcentaje <= 75) {
                img_bateria.setBackgroundResource(R.mipmap.bateria3);
            } else {
                img_bateria.setBackgroundResource(R.mipmap.bateria4);
            }
        } else {
            img_bateria.setBackgroundResource(R.mipmap.bateria5);

        }
    }

    private void activarBoton() {
        // This runs on every broadcast while plugged in. The guard stops it from resetting the
        // message and button in the middle of the animation.
        if (!cargando) {
            img_mensaje.setImageResource(R.mipmap.tap_ok_button);
            img_btn_ok.setImageResource(R.mipmap.ok);
            cargando = true;
        }
    }

    private void desactivarBoton() {
        img_mensaje.setImageResource(R.mipmap.plugin_your_phone);
        img_btn_ok.setImageResource(R.mipmap.ok_bloqueado);
        iniciarBateria();
        try {
            // animacion_bateria stays null until the first start tap, which is why the exception
            // is caught.
            animacion_bateria.stop();
        } catch (NullPointerException nullPointerException) {
            //Evitar la excepcion dada cuando se intenta usar animacion_bateria.stop()
            //mientras no ha tenido un .start(),
            Log.e("ERROR", "NullPointerException en desactivarBoton()");
        }
        // Both flags are reset so that plugging in again starts from the start tap.
        cargando = false;
        cancelable = false;
    }
}
