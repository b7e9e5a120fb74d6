/*
 * Lets the user build a custom power-saving profile: vibration, Wi-Fi and Bluetooth switches, a
 * screen brightness percentage and a screen-off timeout picked from six presets. Values are read
 * from the "ModoPersonalizado" preferences when the screen is built, are edited in fields by
 * megaOnClickAhorroPersonalizado and the two seek bar listeners, and are stored only when OK is
 * pressed. OK then applies them to the device through optimizarCarga and opens
 * SeleccionModoAhorro_Activity. Brightness and timeout are edited in overlays tracked by
 * viendoBrillo and viendoTiempoBloqueo. While either overlay is open, the switches, OK and cancel
 * do nothing, and back closes the overlay.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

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

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class ModoAhorroPersonalizado_Activity extends ActivityRaldeVex {

    LinearLayout ll_brillo,ll_tiempo_espera,ll_barra_movil,ll_barra_tablet;
    ImageView img_btn_bluetooth, img_btn_ok, img_btn_modificar_brillo, img_btn_modificar_tiempo_bloqueo, img_check_30seg, img_check_10min;
    ImageView img_btn_wifi,img_btn_vibracion,img_btn_cancel, img_check_1min, img_check_15seg, img_check_2min,img_check_5min, img_btn_ok_brillo,img_btn_ok_tiempo;
    TextView txt_porcentaje,txt_porcentaje_brillo,txt_tiempo_bloqueo;
    SeekBar barra_brillo_movil, barra_brillo_tablet;

    /**
     * Preferences file "ModoPersonalizado". It holds the five profile values and, after OK, the
     * selected mode number.
     */
    SharedPreferences prefe;
    /**
     * Working copies of the switches. true means the feature stays on, and false means
     * optimizarCarga turns it off.
     */
    boolean tieneVibracion = true, tieneWifi = true, tieneBluetooth = true;
    /**
     * valorBrillo is a percentage. tiempoEspera is a preset code from 1 to 6: 15 s, 30 s, 1 min, 2
     * min, 5 min and 10 min. The same mapping is repeated in the load switch, in the overlay OK
     * case and in optimizarCarga.
     */
    int valorBrillo = 100, tiempoEspera = 1;
    Typeface font;
    Intent i;
    /**
     * At most one of these is true, because each overlay opens only when both are false.
     */
    boolean viendoBrillo = false, viendoTiempoBloqueo = false;

    @Override
    protected void onCreateMethodContent() {
        // The title and fullscreen flags are set before setContentView, because window features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_4_modo_ahorro_personalizado);
        setBanner(R.id.huecobanner);
        //Localización de objetos.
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

        // Both overlays and both brightness bars start hidden. Only the phone bar is ever made
        // visible, when the brightness overlay opens.
        ll_brillo.setVisibility(View.INVISIBLE);
        ll_tiempo_espera.setVisibility(View.INVISIBLE);

        ll_barra_tablet.setVisibility(View.INVISIBLE);
        ll_barra_movil.setVisibility(View.INVISIBLE);

        // A transparent progress drawable means the bars draw no track or filled part.
        barra_brillo_tablet.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        barra_brillo_movil.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Defaults apply on first run: every switch on, brightness 100 and timeout code 1 (15 s).
        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        tieneVibracion = prefe.getBoolean("tieneVibracion", true);
        tieneWifi = prefe.getBoolean("tieneWifi", true);
        tieneBluetooth = prefe.getBoolean("tieneBluetooth", true);
        valorBrillo = prefe.getInt("valorBrillo", 100);
        tiempoEspera = prefe.getInt("tiempoEspera", 1);

        if (tieneVibracion) {
            img_btn_vibracion.setImageResource(R.mipmap.splas_4_on);
        } else img_btn_vibracion.setImageResource(R.mipmap.splas_4_off);

        if (tieneWifi) {
            img_btn_wifi.setImageResource(R.mipmap.splas_4_on);
        } else img_btn_wifi.setImageResource(R.mipmap.splas_4_off);

        if (tieneBluetooth) {
            img_btn_bluetooth.setImageResource(R.mipmap.splas_4_on);
        } else img_btn_bluetooth.setImageResource(R.mipmap.splas_4_off);

        // The stored percentage is pushed into both bars, and this can fire their listeners once
        // they are attached. Here the listeners are not yet set, so setting progress does not
        // write brightness.
        barra_brillo_tablet.setProgress(valorBrillo);
        barra_brillo_movil.setProgress(valorBrillo);

        font = Typeface.createFromAsset(getAssets(), "fuente_brillo.otf");
        txt_porcentaje.setText(valorBrillo + "%");
        txt_porcentaje_brillo.setText(valorBrillo + "%");

        txt_porcentaje.setTypeface(font);
        // Text size in pixels is one sixteenth of the screen width. For example, 1080 px wide
        // gives 1080 / 16 = 67 px after integer division.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);

        txt_porcentaje_brillo.setTypeface(font);
        txt_porcentaje_brillo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);

        txt_tiempo_bloqueo.setTypeface(font);
        txt_tiempo_bloqueo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);

        // Marks the saved preset and shows its label. A stored code outside 1 to 6 leaves no
        // indicator marked and the label as laid out.
        switch (tiempoEspera) {
            case 1:
                img_check_15seg.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("15s");
                break;
            case 2:
                img_check_30seg.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("30s");
                break;
            case 3:
                img_check_1min.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("1m");
                break;
            case 4:
                img_check_2min.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("2m");
                break;
            case 5:
                img_check_5min.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("5m");
                break;
            case 6:
                img_check_10min.setImageResource(R.mipmap.splas_4_indicador_activo);
                txt_tiempo_bloqueo.setText("10m");
                break;
        }

        barra_brillo_movil.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_porcentaje.setText(i+"%");
                valorBrillo=i;

                // Progress is treated as a percentage and scaled to the 0–255 brightness range
                // with integer division. For example, 50 gives 12750 / 100 = 127, and 100 gives
                // 255.
                int step = (valorBrillo*255)/100;
                // Writing system settings requires the write-settings permission. Without it, this
                // call throws a SecurityException.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, step);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        barra_brillo_tablet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This writes the same label and field as the phone bar's listener, so either bar
                // drives one shared brightness value.
                txt_porcentaje.setText(i+"%");
                valorBrillo=i;

                int step = (valorBrillo*255)/100;
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, step);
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
        // With no overlay open, back leaves to the main menu screen through the base library
        // helper. Otherwise, back closes whichever overlay is open.
        if (!viendoBrillo && !viendoTiempoBloqueo){
            RaldeVex.onBackActivity(ModoAhorroPersonalizado_Activity.this, Splash_4_MenuPrincipal_Activity.class, null);
        }else {
            if (viendoBrillo){
                // Reuses the overlay's OK case so the summary label shows the chosen value. That
                // case already hides the overlay and clears the flag, so the next two lines repeat
                // it harmlessly.
                megaOnClickAhorroPersonalizado(img_btn_ok_brillo); //como su OK: pone el texto del valor elegido
                ll_brillo.setVisibility(View.INVISIBLE);
                viendoBrillo=false;
            }
            if (viendoTiempoBloqueo){
                megaOnClickAhorroPersonalizado(img_btn_ok_tiempo); //como su OK: pone el texto del valor elegido
                ll_tiempo_espera.setVisibility(View.INVISIBLE);
                viendoTiempoBloqueo=false;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends each click to its action by view id. Switches, cancel, OK and the two buttons that
     * open overlays are ignored while an overlay is visible. The overlay OK buttons and the
     * timeout indicators are not guarded, because they sit inside the overlays.
     */
    public void megaOnClickAhorroPersonalizado(View v){

        switch (v.getId()) {
            case R.id.img_btn_bluetooth:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    // Flips the field and swaps the on/off image to match. Nothing is written to
                    // the device or to preferences until OK.
                    if (tieneBluetooth) {
                        tieneBluetooth = false;
                        img_btn_bluetooth.setImageResource(R.mipmap.splas_4_off);
                    } else {
                        tieneBluetooth = true;
                        img_btn_bluetooth.setImageResource(R.mipmap.splas_4_on);
                    }
                }
                break;

            case R.id.img_btn_cancel:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    // Cancel drops unsaved edits and returns to the mode selection screen.
                    // Brightness already changed live by the bar is not rolled back here.
                    i = new Intent(this, SeleccionModoAhorro_Activity.class);
                    // NEW_TASK with CLEAR_TASK clears the current task and starts the target as
                    // its new root. finish() also closes this screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    // Passing 0 and 0 turns off the transition animation.
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;

            case R.id.img_btn_modificar_brillo:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    // Opening the brightness overlay shows only the phone bar. The tablet bar
                    // stays hidden.
                    ll_brillo.setVisibility(View.VISIBLE);
                    viendoBrillo = true;
                    Log.e("AVISO","ES MOVIL");
                    ll_barra_movil.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.img_btn_modificar_tiempo_bloqueo:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    ll_tiempo_espera.setVisibility(View.VISIBLE);
                    viendoTiempoBloqueo = true;
                }
                break;

            case R.id.img_btn_ok:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    // commit() writes synchronously, so the saved profile is on disk before the
                    // next screen starts. modoAhorro 4 records that the custom profile is the
                    // active mode.
                    SharedPreferences.Editor editor = prefe.edit();
                    editor.putBoolean("tieneVibracion", tieneVibracion);
                    editor.putBoolean("tieneWifi", tieneWifi);
                    editor.putBoolean("tieneBluetooth", tieneBluetooth);
                    editor.putInt("valorBrillo", valorBrillo);
                    editor.putInt("tiempoEspera", tiempoEspera);
                    editor.putInt("modoAhorro", 4);
                    editor.commit();
                    // Settings are applied after saving and before navigating away. Any exception
                    // here would stop the navigation.
                    optimizarCarga();
                    i = new Intent(this, SeleccionModoAhorro_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;

            case R.id.img_btn_ok_brillo:
                // The summary label is updated only on confirm, while the overlay's own label
                // tracks the bar live.
                txt_porcentaje_brillo.setText(valorBrillo+"%");
                ll_brillo.setVisibility(View.INVISIBLE);
                viendoBrillo=false;
                break;

            case R.id.img_btn_ok_tiempo:
                ll_tiempo_espera.setVisibility(View.INVISIBLE);
                viendoTiempoBloqueo=false;

                // The label is rebuilt from the code picked with the indicators. An unknown code
                // leaves the previous label in place.
                switch (tiempoEspera){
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

            case R.id.img_btn_vibracion:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    if (tieneVibracion) {
                        tieneVibracion = false;
                        img_btn_vibracion.setImageResource(R.mipmap.splas_4_off);
                    } else {
                        tieneVibracion = true;
                        img_btn_vibracion.setImageResource(R.mipmap.splas_4_on);
                    }
                }
                break;

            case R.id.img_btn_wifi:
                if(!viendoBrillo  && !viendoTiempoBloqueo) {
                    if (tieneWifi) {
                        tieneWifi = false;
                        img_btn_wifi.setImageResource(R.mipmap.splas_4_off);
                    } else {
                        tieneWifi = true;
                        img_btn_wifi.setImageResource(R.mipmap.splas_4_on);
                    }
                }
                break;

            case R.id.img_check_10min:
                // Each indicator stores its code, clears all marks, then marks itself, so exactly
                // one indicator shows as active.
                tiempoEspera=6;
                limpiarSeleccion();
                img_check_10min.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;

            case R.id.img_check_5min:
                tiempoEspera=5;
                limpiarSeleccion();
                img_check_5min.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;

            case R.id.img_check_2min:
                tiempoEspera=4;
                limpiarSeleccion();
                img_check_2min.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;

            case R.id.img_check_15seg:
                tiempoEspera=1;
                limpiarSeleccion();
                img_check_15seg.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;

            case R.id.img_check_1min:
                tiempoEspera=3;
                limpiarSeleccion();
                img_check_1min.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;

            case R.id.img_check_30seg:
                tiempoEspera=2;
                limpiarSeleccion();
                img_check_30seg.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;
        }
    }

    /**
     * Pushes the profile to the device: screen-off timeout, manual brightness, silent ringer, and
     * Wi-Fi and Bluetooth. The last three are only ever turned off here, never back on, so a
     * switch left on keeps that feature's current state.
     */
    private void optimizarCarga() {
        //Tiempo espera.
        int tiempo = 15000;
        switch (tiempoEspera){
            case 2:
                tiempo=30000;
                break;
            case 3:
                tiempo=60000;
                break;
            case 4:
                tiempo=120000;
                break;
            case 5:
                tiempo=300000;
                break;
            case 6:
                tiempo=600000;
                break;
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, tiempo);

        //Brillo
        if( valorBrillo >= 0 ){
            int step = (valorBrillo*255)/100;
            // Brightness mode is set to manual first. Otherwise, with automatic brightness active,
            // the fixed value written next would be overridden.
            Settings.System.putInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, step);

        }else{
            // The automatic branch would be taken only for a negative percentage.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        //Vibracion
        if (!tieneVibracion) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Turning vibration off switches the ringer to silent mode, which silences both ring
            // and vibration.
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        //Wifi
        if (!tieneWifi){
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // Wi-Fi is disabled only if it is currently on. On recent Android versions,
            // setWifiEnabled has no effect for ordinary apps.
            if(wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(false);
            }
        }

        //Bluetooth
        if (!tieneBluetooth){
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth. The null check skips
            // this step on such devices.
            if (btAdapter!=null){
                if(btAdapter.isEnabled()){
                    btAdapter.disable();
                }
            }
        }
    }

    /**
     * Resets all six timeout indicators to the unselected image. Callers then mark the chosen one.
     */
    private void limpiarSeleccion() {
        img_check_15seg.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_30seg.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_1min.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_2min.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_5min.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_10min.setImageResource(R.mipmap.splas_4_base_indicador);
    }
}
