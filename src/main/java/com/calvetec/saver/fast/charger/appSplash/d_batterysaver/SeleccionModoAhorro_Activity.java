/*
 * Lets the user pick one of three preset battery-saving modes and applies each by writing system
 * settings, or hands off to a separate screen for a custom mode. Tapping a mode tile only shows an
 * information panel and records the choice in pulsado. OK then checks notification policy access
 * and write-settings permission, lights the matching indicator, and loads the preset's brightness,
 * timeout, vibration, Wi-Fi and Bluetooth fields. It then runs optimizarCarga to push those fields
 * to the device. The mode number is stored under modoAhorro in the ModoPersonalizado preferences
 * and read back on creation to mark the active indicator.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class SeleccionModoAhorro_Activity extends ActivityRaldeVex{



    Intent i;
    ImageView img_btn_cancel, img_btn_ok, img_btn_general, img_btn_night, img_btn_super_saver,img_btn_custom,img_check_general,img_check_night,img_check_super_saver, img_check_custom,img_modo;
    LinearLayout ll_informacion;
    /**
     * True while the information panel is shown, and mode tiles are ignored until Cancel or a
     * completed OK clears it; an OK that stops at the permission dialog leaves it set, so the
     * panel stays up.
     */
    boolean viendoInformacion = false;

    /**
     * Mode number: 1 general, 2 night, 3 super saver; 4 lights the custom indicator. It mirrors
     * the stored modoAhorro preference.
     */
    int modoAhorro;
    SharedPreferences prefe;
    /**
     * Mode tapped in the panel, 1 to 3, applied only when OK is pressed; it stays 0 until a tile
     * is tapped.
     */
    int pulsado;
    /**
     * Preset values filled by the cargarModo methods and consumed by optimizarCarga: valorBrillo
     * is a percentage and tiempoEspera an index into the timeout table there.
     */
    int valorBrillo;
    int tiempoEspera;
    /**
     * False makes optimizarCarga turn that feature off; true leaves it as it is and never switches
     * it on.
     */
    boolean tieneVibracion,tieneWifi,tieneBluetooth;

    private static int CUSTOM = 1;

    @Override
    protected void onCreateMethodContent() {

        // The no-title feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_4_seleccion_modo_ahorro);



        setBanner(R.id.huecobanner);


        // On Android 6.0 and later this shows the permission dialog at once when notification
        // policy access is missing; write-settings permission is not checked here.
        checkPermision();
        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        // Defaults to 1, the general mode, when no mode was ever saved.
        modoAhorro = prefe.getInt("modoAhorro", 1);

        ll_informacion = (LinearLayout) findViewById(R.id.ll_informacion);
        img_btn_general = (ImageView) findViewById(R.id.img_btn_general);
        img_btn_night = (ImageView) findViewById(R.id.img_btn_night);
        img_btn_super_saver = (ImageView) findViewById(R.id.img_btn_super_saver);
        img_btn_custom = (ImageView) findViewById(R.id.img_btn_custom);

        img_check_general = (ImageView) findViewById(R.id.img_check_general);
        img_check_night = (ImageView) findViewById(R.id.img_check_night);
        img_check_super_saver = (ImageView) findViewById(R.id.img_check_super_saver);
        img_check_custom = (ImageView) findViewById(R.id.img_check_custom);

        img_modo = (ImageView) findViewById(R.id.img_modo);

        img_btn_cancel = (ImageView) findViewById(R.id.img_btn_cancel);
        img_btn_ok = (ImageView) findViewById(R.id.img_btn_ok);

        // INVISIBLE rather than GONE keeps the panel's space in the layout.
        ll_informacion.setVisibility(View.INVISIBLE);

        // Only the saved mode's indicator is switched to active, the others keep the layout's
        // images, and an unknown value lights none.
        switch (modoAhorro) {
            case 1:
                img_check_general.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;
            case 2:
                img_check_night.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;
            case 3:
                img_check_super_saver.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;
            case 4:
                img_check_custom.setImageResource(R.mipmap.splas_4_indicador_activo);
                break;
            default:
                break;
        }



    }

    @Override
    protected void onBackPressedMethodContent() {
        // Screens here are opened as the root of a cleared task, so back routes explicitly to the
        // main menu instead of relying on the back stack.
        RaldeVex.onBackActivity(SeleccionModoAhorro_Activity.this, Splash_4_MenuPrincipal_Activity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared click handler for every tile and button, dispatched by view id. The three preset
     * tiles only open the panel, and nothing is applied until OK.
     */
    public void megaOnClickSeleccionModoAhorro(View view) {
        switch (view.getId()) {
            case R.id.img_btn_general:
                if (!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.splas_4_general);
                    viendoInformacion = true;
                    pulsado = 1;
                }
                break;
            case R.id.img_btn_night:
                if (!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.splas_4_night);
                    viendoInformacion = true;
                    pulsado = 2;
                }
                break;
            case R.id.img_btn_super_saver:
                if (!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.splas_4_super_saver);
                    viendoInformacion = true;
                    pulsado = 3;
                }
                break;
            case R.id.img_btn_custom:
                if (!viendoInformacion) {
                    // Custom mode is edited on its own screen, which replaces this one: CLEAR_TASK
                    // with NEW_TASK makes it the task's only activity, and finish drops this one.
                    i = new Intent(SeleccionModoAhorro_Activity.this,ModoAhorroPersonalizado_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(0,0);
                    finish();
                }
                break;
            case R.id.img_btn_cancel:
                viendoInformacion = false;
                ll_informacion.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_btn_ok:
                // Sin acceso a las notificaciones o a los ajustes del sistema solo se pide: el modo no se marca ni se guarda
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The SDK check comes first, so the API 23 calls run only where they exist; below
                // Android 6.0 both checks are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!notificationManager.isNotificationPolicyAccessGranted() || !Settings.System.canWrite(this))) {
                    showPhoneSettingsPermissionDialog(SeleccionModoAhorro_Activity.this);
                    break;
                }
                // A pulsado outside 1 to 3 selects nothing, and the current modoAhorro is simply
                // stored again.
                switch (pulsado) {
                    case 1:
                        modoAhorro = 1;
                        // All four indicators are reset before the chosen one is lit, so only one
                        // shows active.
                        limpiarSelectores();
                        img_check_general.setImageResource(R.mipmap.splas_4_indicador_activo);
                        cargarModoGeneral();
                        break;
                    case 2:
                        modoAhorro = 2;
                        limpiarSelectores();
                        img_check_night.setImageResource(R.mipmap.splas_4_indicador_activo);
                        cargarModoNoche();
                        break;
                    case 3:
                        modoAhorro = 3;
                        limpiarSelectores();
                        img_check_super_saver.setImageResource(R.mipmap.splas_4_indicador_activo);
                        cargarModoSuper();

                        break;
                }
                // commit writes synchronously, so the mode is stored before the panel closes.
                SharedPreferences.Editor editor = prefe.edit();
                editor.putInt("modoAhorro", modoAhorro);
                editor.commit();
                viendoInformacion = false;
                ll_informacion.setVisibility(View.INVISIBLE);
            default: break;
        }


    }

    /**
     * General preset: 50% brightness, index 2 (30 s timeout), Wi-Fi kept, Bluetooth off, ringer
     * left alone. It checks notification policy access again and applies the preset only when
     * access is granted.
     */
    private void cargarModoGeneral() {
        valorBrillo = 50;
        tiempoEspera = 2;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            showPhoneSettingsPermissionDialog(SeleccionModoAhorro_Activity.this);
        }
        else {
            optimizarCarga();
        }
    }

    /**
     * Night preset: 10% brightness and index 1 (15 s timeout), otherwise the same as general.
     */
    private void cargarModoNoche() {
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            showPhoneSettingsPermissionDialog(SeleccionModoAhorro_Activity.this);
        }
        else {
            optimizarCarga();
        }
    }

    /**
     * Super saver uses night's brightness and timeout, and also silences the ringer and turns
     * Wi-Fi and Bluetooth off.
     */
    private void cargarModoSuper() {
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = false;
        tieneWifi = false;
        tieneBluetooth = false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            showPhoneSettingsPermissionDialog(SeleccionModoAhorro_Activity.this);
        }
        else {
            optimizarCarga();
        }
    }

    private void checkPermision() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            showPhoneSettingsPermissionDialog(SeleccionModoAhorro_Activity.this);
        }
    }
    /**
     * Both permission prompts go through this dialog. Yes picks its target when tapped:
     * notification policy access settings if that access is missing, otherwise this package's
     * write-settings screen. A user lacking both reaches write settings only on a later prompt. No
     * just closes the dialog.
     */
    private void showPhoneSettingsPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Please give the permission to change phone settings. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        // Con el acceso a las notificaciones ya dado falta el de modificar los ajustes del sistema
                        if (((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        }
                        startActivity(intent);
                    }
                }).setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Writes the preset fields to the device. Timeout index to milliseconds: 1→15000, 2→30000,
     * 3→60000, 4→120000, 5→300000, 6→600000; any other index keeps 15000. These Settings.System
     * writes need write-settings permission, which the OK handler checks on Android 6.0 and later
     * before getting here.
     */
    private void optimizarCarga(){
        /*Change the screen timeout*/
        int timeout = 15 * 1000;
        switch (tiempoEspera) {
            case 1:
                break;
            case 2:
                timeout = 30 * 1000;
                break;
            case 3:
                timeout = 60 * 1000;
                break;
            case 4:
                timeout = 2 * 60 * 1000;
                break;
            case 5:
                timeout = 5 * 60 * 1000;
                break;
            case 6:
                timeout = 10 * 60 * 1000;
                break;
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        /*Change the backlight brightness*/
        if (valorBrillo >= 0) {
            // Scales the percentage to the 0–255 brightness range with integer division: 50 gives
            // 12750/100 = 127, and 10 gives 2550/100 = 25. Manual mode is set first so automatic
            // brightness does not override the fixed value.
            int valorTraducido = (valorBrillo * 255)/100;
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, valorTraducido);
        } else {
            // A negative percentage selects automatic brightness; none of the presets in this
            // class sets one.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        /*Disable the ringer*/
        if (!tieneVibracion) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The ringer goes to silent rather than vibrate. On Android 7.0 and later this change
            // needs notification policy access, which the presets check before calling here.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        /*Disable the wifi*/
        if (!tieneWifi) {
            // Wi-Fi is switched off only when it is currently on.
            WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        }

        /*Disable the Bluetooth*/
        if (!tieneBluetooth) {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the null check
            // before isEnabled.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Puts every mode indicator back to the base image, the custom one included.
     */
    private void limpiarSelectores() {
        img_check_general.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_night.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_super_saver.setImageResource(R.mipmap.splas_4_base_indicador);
        img_check_custom.setImageResource(R.mipmap.splas_4_base_indicador);
    }
}
