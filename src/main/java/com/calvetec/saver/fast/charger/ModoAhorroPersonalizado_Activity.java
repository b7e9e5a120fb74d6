/*
 * Lets the user build a custom power-saving profile of screen brightness, screen-lock timeout and
 * whether vibration, Wi-Fi and Bluetooth stay on, then save it and apply it to the device.
 * onCreateMethodContent loads the stored profile from the "ModoPersonalizado" preferences into
 * fields and the on-screen controls. Every click goes through megaOnClickAhorroPersonalizado,
 * which edits only those fields until the main OK button writes them back and calls optimizarCarga
 * to push them into system settings. Two flags, viendoBrillo and viendoTiempoBloqueo, track
 * whether a sub-panel is open; while one is, the main buttons are ignored and Back only closes the
 * panel.
 */
package com.calvetec.saver.fast.charger;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class ModoAhorroPersonalizado_Activity extends ActivityRaldeVex {
    /**
     * Views looked up once in onCreateMethodContent; the six img_check_* images act as one
     * single-choice group for the lock timeout, driven by tiempoEspera.
     */
    ImageView img_btn_modificar_brillo, img_btn_modificar_tiempo_bloqueo, img_btn_vibracion, img_btn_bluetooth, img_btn_wifi, img_check_2min, img_check_10min, img_check_5min, img_check_1min, img_check_30seg, img_check_15seg, img_btn_cancel, img_btn_ok, img_btn_ok_brillo, img_btn_ok_tiempo;
    LinearLayout ll_brillo, ll_tiempo_espera, ll_barra_tablet, ll_barra_movil;
    SeekBar barra_brillo_movil, barra_brillo_tablet;
    Intent i;
    TextView txt_porcentaje, txt_tiempo_bloqueo, txt_porcentaje_brillo;
    SharedPreferences prefe;
    Typeface font;
    /**
     * The three tiene* flags hold the pending on/off choices, saved only on OK; the two viendo*
     * flags are true while the matching panel is visible and gate the main buttons.
     */
    boolean tieneVibracion = true, tieneWifi = true, tieneBluetooth = true, viendoBrillo = false, viendoTiempoBloqueo = false;
    /**
     * valorBrillo is a percentage from 0 to 100 that follows the seek bar; tiempoEspera is an
     * index from 1 to 6 into the timeout choices 15s, 30s, 1m, 2m, 5m and 10m.
     */
    int valorBrillo = 100, tiempoEspera = 1;

    /**
     * Builds the screen, restores the saved profile into fields and views, and only then attaches
     * the seek-bar listeners.
     */
    @Override
    protected void onCreateMethodContent() {
        // The window feature must be requested before setContentView, or Android refuses it at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //ocultar titulo
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //pantalla completa
        setContentView(R.layout.modo_ahorro_personalizado);
        setBanner(R.id.huecobanner); //inicializar banner
        //inicializar imagenes
        ll_brillo = (LinearLayout) findViewById(R.id.ll_brillo);
        ll_tiempo_espera = (LinearLayout) findViewById(R.id.ll_tiempo_espera);
        ll_barra_movil = (LinearLayout) findViewById(R.id.ll_barra_movil);
        ll_barra_tablet = (LinearLayout) findViewById(R.id.ll_barra_tablet);
        img_btn_modificar_brillo = (ImageView) findViewById(R.id.img_btn_modificar_brillo);
        img_btn_modificar_tiempo_bloqueo = (ImageView) findViewById(R.id.img_btn_modificar_tiempo_bloqueo);
        img_btn_vibracion = (ImageView) findViewById(R.id.img_btn_vibracion);
        img_btn_wifi = (ImageView) findViewById(R.id.img_btn_wifi);
        img_btn_bluetooth = (ImageView) findViewById(R.id.img_btn_bluetooth);
        img_btn_cancel = (ImageView) findViewById(R.id.img_btn_cancel);
        img_btn_ok = (ImageView) findViewById(R.id.img_btn_ok);
        img_btn_ok_brillo = (ImageView) findViewById(R.id.img_btn_ok_brillo);
        img_btn_ok_tiempo = (ImageView) findViewById(R.id.img_btn_ok_tiempo);
        img_check_15seg = (ImageView) findViewById(R.id.img_check_15seg);
        img_check_30seg = (ImageView) findViewById(R.id.img_check_30seg);
        img_check_1min = (ImageView) findViewById(R.id.img_check_1min);
        img_check_2min = (ImageView) findViewById(R.id.img_check_2min);
        img_check_5min = (ImageView) findViewById(R.id.img_check_5min);
        img_check_10min = (ImageView) findViewById(R.id.img_check_10min);
        txt_porcentaje = (TextView) findViewById(R.id.txt_porcentaje);
        txt_porcentaje_brillo = (TextView) findViewById(R.id.txt_porcentaje_brillo);
        txt_tiempo_bloqueo = (TextView) findViewById(R.id.txt_tiempo_bloqueo);
        barra_brillo_movil = (SeekBar) findViewById(R.id.barra_brillo_movil);
        barra_brillo_tablet = (SeekBar) findViewById(R.id.barra_brillo_tablet);
        // Both panels and both brightness bars start hidden; they appear only when their modify
        // button is pressed.
        ll_brillo.setVisibility(View.INVISIBLE);
        ll_tiempo_espera.setVisibility(View.INVISIBLE);
        ll_barra_tablet.setVisibility(View.INVISIBLE);
        ll_barra_movil.setVisibility(View.INVISIBLE);
        // A transparent progress drawable hides the filled track, so only the thumb of each bar is
        // drawn.
        barra_brillo_tablet.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        barra_brillo_movil.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        //inicializar las preferencias
        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        tieneVibracion = prefe.getBoolean("tieneVibracion", true);
        tieneWifi = prefe.getBoolean("tieneWifi", true);
        tieneBluetooth = prefe.getBoolean("tieneBluetooth", true);
        valorBrillo = prefe.getInt("valorBrillo", 100);
        tiempoEspera = prefe.getInt("tiempoEspera", 1);
        //poner las imagenes dependiendo del estado de las variables booleanas
        if (tieneVibracion) {
            img_btn_vibracion.setImageResource(R.mipmap.on);
        } else {
            img_btn_vibracion.setImageResource(R.mipmap.off);
        }
        if (tieneWifi) {
            img_btn_wifi.setImageResource(R.mipmap.on);
        } else {
            img_btn_wifi.setImageResource(R.mipmap.off);
        }
        if (tieneBluetooth) {
            img_btn_bluetooth.setImageResource(R.mipmap.on);
        } else {
            img_btn_bluetooth.setImageResource(R.mipmap.off);
        }
        // Both bars get the saved value because which one is shown is decided later, when the
        // panel opens. These calls come before the listeners are attached, so restoring them does
        // not write system brightness.
        barra_brillo_tablet.setProgress(valorBrillo); //poner la barra de brillo a lo actual
        barra_brillo_movil.setProgress(valorBrillo); //poner la barra de brillo a lo actual
        //poner el texto del brillo
        font = Typeface.createFromAsset(getAssets(), "fuente_brillo.otf");
        txt_porcentaje.setText(valorBrillo + "%");
        txt_porcentaje_brillo.setText(valorBrillo + "%");
        txt_porcentaje.setTypeface(font);
        // Text size scales with screen width, e.g. a 1080 px wide screen gives 1080 / 16 = 67 px
        // (integer division).
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels) / 16); //tamaño de la fuente
        txt_porcentaje_brillo.setTypeface(font);
        txt_porcentaje_brillo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels) / 16); //tamaño de la fuente
        txt_tiempo_bloqueo.setTypeface(font);
        txt_tiempo_bloqueo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels) / 16); //tamaño de la fuente
        //poner el tiempo de bloqueo
        switch (tiempoEspera) {
            case 1:
                img_check_15seg.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("15s");
                break;
            case 2:
                img_check_30seg.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("30s");
                break;
            case 3:
                img_check_1min.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("1m");
                break;
            case 4:
                img_check_2min.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("2m");
                break;
            case 5:
                img_check_5min.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("5m");
                break;
            case 6:
                img_check_10min.setImageResource(R.mipmap.indicador_activo);
                txt_tiempo_bloqueo.setText("10m");
                break;
        }
        //las barras cambian el brillo de la pantalla al moverse
        barra_brillo_movil.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt_porcentaje.setText(progress + "%");
                valorBrillo = progress;
                int bv = (valorBrillo * 255) / 100;
                // Writing Settings.System requires the app to hold the system write-settings
                // permission.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bv);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same behaviour as the phone bar; only one of the two is visible, chosen by the isTablet
        // resource.
        barra_brillo_tablet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt_porcentaje.setText(progress + "%");
                valorBrillo = progress;
                int bv = (valorBrillo * 255) / 100;
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bv);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onBackPressedMethodContent() {
        //con un panel abierto solo se cierra el panel, como con su OK (pone el texto del valor elegido)
        if (viendoBrillo || viendoTiempoBloqueo) {
            if (viendoBrillo) {
                // Reusing the click handler with the OK view refreshes the brightness label the
                // same way the on-screen OK does.
                megaOnClickAhorroPersonalizado(img_btn_ok_brillo);
                ll_brillo.setVisibility(View.INVISIBLE);
                viendoBrillo = false;
            }
            if (viendoTiempoBloqueo) {
                // Likewise the timeout label is refreshed through the OK-tiempo branch of the
                // click handler.
                megaOnClickAhorroPersonalizado(img_btn_ok_tiempo);
                ll_tiempo_espera.setVisibility(View.INVISIBLE);
                viendoTiempoBloqueo = false;
            }
        } else {
            // With no panel open, Back hands navigation to RaldeVex.onBackActivity with the main
            // menu activity as target.
            RaldeVex.onBackActivity(this, MenuPrincipal_Activity.class, null);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //metodo que maneja todos los eventos click que suceden en los objetos de la interfaz
    public void megaOnClickAhorroPersonalizado(View v) {
        switch (v.getId()) {

            // Each check sets its index 1 to 6, clears all six images and then marks itself,
            // keeping exactly one marked. These cases are not gated by the panel flags.
            case R.id.img_check_15seg:
                tiempoEspera = 1; //la posicion de este valor va a indicar cual de los check está seleccionado
                // Clearing must come before marking, otherwise the new mark would be reset too.
                limpiarSeleccion();
                img_check_15seg.setImageResource(R.mipmap.indicador_activo);
                break;
            case R.id.img_check_30seg:
                tiempoEspera = 2;
                limpiarSeleccion(); //pone todas las imagenes de los checks en modo inactivo
                img_check_30seg.setImageResource(R.mipmap.indicador_activo);
                break;
            case R.id.img_check_1min:
                tiempoEspera = 3;
                limpiarSeleccion();
                img_check_1min.setImageResource(R.mipmap.indicador_activo);
                break;
            case R.id.img_check_2min:
                tiempoEspera = 4;
                limpiarSeleccion();
                img_check_2min.setImageResource(R.mipmap.indicador_activo);
                break;
            case R.id.img_check_5min:
                tiempoEspera = 5;
                limpiarSeleccion();
                img_check_5min.setImageResource(R.mipmap.indicador_activo);
                break;
            case R.id.img_check_10min:
                tiempoEspera = 6;
                limpiarSeleccion();
                img_check_10min.setImageResource(R.mipmap.indicador_activo);
                break;
            // Toggles change only the field and icon; nothing reaches preferences or the system
            // until OK.
            case R.id.img_btn_vibracion:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    if (tieneVibracion) {
                        tieneVibracion = false;
                        img_btn_vibracion.setImageResource(R.mipmap.off);
                    } else {
                        tieneVibracion = true;
                        img_btn_vibracion.setImageResource(R.mipmap.on);
                    }
                }
                break;
            case R.id.img_btn_wifi:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    if (tieneWifi) {
                        tieneWifi = false;
                        img_btn_wifi.setImageResource(R.mipmap.off);
                    } else {
                        tieneWifi = true;
                        img_btn_wifi.setImageResource(R.mipmap.on);
                    }
                }
                break;
            case R.id.img_btn_bluetooth:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    if (tieneBluetooth) {
                        tieneBluetooth = false;
                        img_btn_bluetooth.setImageResource(R.mipmap.off);
                    } else {
                        tieneBluetooth = true;
                        img_btn_bluetooth.setImageResource(R.mipmap.on);
                    }
                }
                break;
            // Opens the brightness panel and shows the bar that matches the device, read from the
            // isTablet boolean resource.
            case R.id.img_btn_modificar_brillo:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    ll_brillo.setVisibility(View.VISIBLE);
                    viendoBrillo = true;
                    //se verifica el tipo de dispositivo
                    if (getResources().getBoolean(R.bool.isTablet)) {
                        Log.e("AVISO", "ES TABLET");
                        ll_barra_tablet.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("AVISO", "ES MOVIL");
                        ll_barra_movil.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.img_btn_modificar_tiempo_bloqueo:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    ll_tiempo_espera.setVisibility(View.VISIBLE);
                    viendoTiempoBloqueo = true;
                }
                break;
            // Leaves without saving, so toggles and timeout choices made here are dropped;
            // brightness already written by the seek bar stays on the device.
            case R.id.img_btn_cancel:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    i = new Intent(this, SeleccionModoAhorro_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0); //no utilizar animacion de transicion
                    finish(); //cerrar ahora la actividad actual
                }
                break;
            // Saves the profile, applies it to the system and returns to the mode-selection
            // screen, in that order.
            case R.id.img_btn_ok:
                //este evento se ejecuta solamente si no se está en el modo de brillo o tiempo de bloqueo
                if (!viendoBrillo && !viendoTiempoBloqueo) {
                    //guardar las configuraciones en las preferencias
                    SharedPreferences.Editor editor = prefe.edit();
                    editor.putBoolean("tieneVibracion", tieneVibracion);
                    editor.putBoolean("tieneWifi", tieneWifi);
                    editor.putBoolean("tieneBluetooth", tieneBluetooth);
                    editor.putInt("valorBrillo", valorBrillo);
                    editor.putInt("tiempoEspera", tiempoEspera);
                    // Stores 4 under modoAhorro alongside the custom values.
                    editor.putInt("modoAhorro", 4);
                    // commit writes synchronously, so the values are on disk before optimizarCarga
                    // runs and before the next activity starts and reads them.
                    editor.commit();
                    optimizarCarga(); //aplicar en los ajustes del sistema las configuraciones del usuario
                    i = new Intent(this, SeleccionModoAhorro_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0); //no utilizar animacion de transicion
                    finish(); //cerrar ahora la actividad actual
                }
                break;
            // Closes the brightness panel and copies the current percentage into the label beside
            // its button.
            case R.id.img_btn_ok_brillo:
                txt_porcentaje_brillo.setText(valorBrillo + "%");
                ll_brillo.setVisibility(View.INVISIBLE);
                viendoBrillo = false;
                break;
            // Closes the timeout panel and maps the chosen index to its short label, e.g. index 4
            // shows "2m".
            case R.id.img_btn_ok_tiempo:
                ll_tiempo_espera.setVisibility(View.INVISIBLE);
                viendoTiempoBloqueo = false;
                //obtener el tiempo de bloqueo y colocar el texto al lado del boton
                switch (tiempoEspera) {
                    case 1:
                        txt_tiempo_bloqueo.setText("15s");
                        break;
                    case 2:
                        txt_tiempo_bloqueo.setText("30s");
                        break;
                    case 3:
                        txt_tiempo_bloqueo.setText("1m");
                        break;
                    case 4:
                        txt_tiempo_bloqueo.setText("2m");
                        break;
                    case 5:
                        txt_tiempo_bloqueo.setText("5m");
                        break;
                    case 6:
                        txt_tiempo_bloqueo.setText("10m");
                        break;
                }
                break;

        }

    }

    //metodo que permite optimizar al carga
    private void optimizarCarga() {
        // Timeout in milliseconds; 15000 is kept for any index outside 1 to 6. Example: index 5
        // gives 300000 ms, five minutes.
        int time = 15000;
        switch (tiempoEspera) {
            case 1:
                time = 15000;
                break;
            case 2:
                time = 30000;
                break;
            case 3:
                time = 60000;
                break;
            case 4:
                time = 120000;
                break;
            case 5:
                time = 300000;
                break;
            case 6:
                time = 600000;
                break;
        }
        //cambiar el tiempo de bloqueo, tiempo de brillo y apagar wifi, bluetooth y vibracion dependiendo de las preferencias del usuario
        Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
        // A non-negative percentage forces manual mode with the scaled value (e.g. 40% gives 102);
        // a negative one switches to automatic brightness.
        if (valorBrillo >= 0) {
            int bv = (valorBrillo * 255) / 100;
            //el brillo elegido solo tiene efecto en modo manual
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bv);
        } else {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        // Features are only ever switched off here; a true flag leaves the current device state as
        // it is rather than turning it back on.
        if (!tieneVibracion) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Silent ringer mode turns off both ringing and vibration.
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
        if (!tieneWifi) {
            // The application context is used to obtain WifiManager, so the service is not tied to
            // this activity.
            WifiManager wifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Disabling is skipped when Wi-Fi is already off.
            if (wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(false);
            }
        }
        if (!tieneBluetooth) {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the null check
            // before disabling.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                }
            }
        }
    }

    //metodo que limipia la seleccion de los checks
    private void limpiarSeleccion() {
        img_check_15seg.setImageResource(R.mipmap.base_indicador);
        img_check_30seg.setImageResource(R.mipmap.base_indicador);
        img_check_1min.setImageResource(R.mipmap.base_indicador);
        img_check_2min.setImageResource(R.mipmap.base_indicador);
        img_check_5min.setImageResource(R.mipmap.base_indicador);
        img_check_10min.setImageResource(R.mipmap.base_indicador);
    }

}
