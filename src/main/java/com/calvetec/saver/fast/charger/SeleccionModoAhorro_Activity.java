/*
 * Lets the user pick one of four battery-saving profiles, shows a description panel before one is
 * applied, and writes the chosen profile's screen timeout, brightness, ringer, Wi-Fi and Bluetooth
 * settings to the device. The mode number (1 general, 2 night, 3 super saver, 4 custom) is stored
 * in the private "ModoPersonalizado" preferences under "modoAhorro", and it picks which check
 * image is shown as active on start. One click handler switches on the view id. A mode tap records
 * the mode in pulsado and opens the panel. OK copies pulsado into modoAhorro, fills the profile
 * fields through a cargarModo method, and applies them in optimizarCarga. The custom button opens
 * a separate screen instead.
 */
package com.calvetec.saver.fast.charger;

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

import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class SeleccionModoAhorro_Activity extends ActivityRaldeVex {

    private static int CUSTOM = 1;
    /**
     * Profile values are set by the cargarModo methods and read by optimizarCarga: tiempoEspera is
     * an option from 1 to 6 that maps to a timeout, and valorBrillo is a percentage, where a
     * negative value selects automatic brightness. pulsado holds the mode last tapped and stays 0
     * until a mode is tapped.
     */
    int tiempoEspera, valorBrillo, modoAhorro, pulsado;
    boolean tieneVibracion, tieneWifi, tieneBluetooth;
    /**
     * True while the description panel is visible; mode buttons are ignored until cancel or OK
     * closes it.
     */
    boolean viendoInformacion = false;

    SharedPreferences prefe;
    LinearLayout ll_informacion;
    ImageView img_btn_general, img_btn_night, img_btn_super_saver, img_btn_custom;
    ImageView img_check_general, img_check_night, img_check_super_saver, img_check_custom;
    ImageView img_modo, img_btn_cancel, img_btn_ok;
    Intent i;

    @Override
    protected void onCreateMethodContent() {
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.seleccion_modo_ahorro);

        setBanner(R.id.huecobanner);

        // Asks for notification policy access up front on Android 6.0 and later, so the dialog can
        // appear as soon as the screen opens.
        checkPermision();

        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        // Falls back to mode 1 (general) when nothing has been saved yet.
        this.modoAhorro=prefe.getInt("modoAhorro", 1);

        ll_informacion=(LinearLayout) findViewById(R.id.ll_informacion);

        img_btn_general=(ImageView) findViewById(R.id.img_btn_general);
        img_btn_night=(ImageView) findViewById(R.id.img_btn_night);
        img_btn_super_saver=(ImageView) findViewById(R.id.img_btn_super_saver);
        img_btn_custom=(ImageView) findViewById(R.id.img_btn_custom);

        img_check_general=(ImageView) findViewById(R.id.img_check_general);
        img_check_night=(ImageView) findViewById(R.id.img_check_night);
        img_check_super_saver=(ImageView) findViewById(R.id.img_check_super_saver);
        img_check_custom=(ImageView) findViewById(R.id.img_check_custom);

        img_modo=(ImageView)findViewById(R.id.img_modo);
        img_btn_cancel=(ImageView)findViewById(R.id.img_btn_cancel);
        img_btn_ok=(ImageView)findViewById(R.id.img_btn_ok);

        ll_informacion.setVisibility(View.INVISIBLE);

        // Marks only the stored mode's check; a stored value outside 1–4 leaves every check as the
        // layout set it.
        switch(this.modoAhorro)
        {
            case 1:
                img_check_general.setImageResource(R.mipmap.indicador_activo);
                break;
            case 2:
                img_check_night.setImageResource(R.mipmap.indicador_activo);
                break;
            case 3:
                img_check_super_saver.setImageResource(R.mipmap.indicador_activo);
                break;
            case 4:
                img_check_custom.setImageResource(R.mipmap.indicador_activo);
                break;
        }
    }

    @Override
    protected void onBackPressedMethodContent() {
        // Back leads to the main menu screen, not to the previous activity on the stack.
        RaldeVex.onBackActivity(this, MenuPrincipal_Activity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void megaOnClickSeleccionModoAhorro(View v)
    {
        switch(v.getId())
        {
            case R.id.img_btn_general:
                // While a description is already open, mode taps do nothing, so pulsado can't
                // change under an open panel.
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.general);
                    viendoInformacion = true;
                    pulsado = 1;
                }
                break;

            case R.id.img_btn_night:
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.night);
                    viendoInformacion = true;
                    pulsado = 2;
                }
                break;

            case R.id.img_btn_super_saver:
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.super_saver);
                    viendoInformacion = true;
                    pulsado = 3;
                }
                break;

            case R.id.img_btn_custom:
                if(!viendoInformacion) {
                    // Custom mode is configured on its own screen, so this screen finishes with no
                    // transition instead of showing a description.
                    i=new Intent(this,ModoAhorroPersonalizado_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;

            case R.id.img_btn_cancel:
                // Cancel only hides the panel; pulsado and the saved mode stay as they were.
                viendoInformacion = false;
                ll_informacion.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_btn_ok:
                // Sin acceso a las notificaciones o a los ajustes del sistema solo se pide: el modo no se marca ni se guarda
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The break leaves the panel open, so the user can press OK again after granting
                // access in the settings screen.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!notificationManager.isNotificationPolicyAccessGranted() || !Settings.System.canWrite(this))) {
                    showPhoneSettingsPermissionDialog(this);
                    break;
                }
                switch(pulsado)
                {
                    case 1:
                        this.modoAhorro=1;
                        // All four checks are cleared before the chosen one is set, so only one
                        // stays marked.
                        limpiarSelectores();
                        img_check_general.setImageResource(R.mipmap.indicador_activo);
                        cargarModoGeneral();
                        break;

                    case 2:
                        this.modoAhorro=2;
                        limpiarSelectores();
                        img_check_night.setImageResource(R.mipmap.indicador_activo);
                        cargarModoNoche();
                        break;

                    case 3:
                        this.modoAhorro=3;
                        limpiarSelectores();
                        img_check_super_saver.setImageResource(R.mipmap.indicador_activo);
                        cargarModoSuper();
                        break;
                }

                // commit writes synchronously, so the mode is stored before the panel is hidden.
                SharedPreferences.Editor editar=prefe.edit();
                editar.putInt("modoAhorro", this.modoAhorro);
                editar.commit();

                viendoInformacion=false;
                ll_informacion.setVisibility(View.INVISIBLE);

                break;
        }
    }

    /**
     * General profile: brightness 50% (50*255/100 = 127 on the 0–255 scale), timeout option 2 (30
     * s), vibration and Wi-Fi kept, Bluetooth switched off. It is applied only if notification
     * policy access is present on Android 6.0 and later.
     */
    private void cargarModoGeneral()
    {
        this.valorBrillo=50;
        this.tiempoEspera=2;
        this.tieneVibracion=true;
        this.tieneWifi=true;
        this.tieneBluetooth=false;


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!notificationManager.isNotificationPolicyAccessGranted())) {
            showPhoneSettingsPermissionDialog(this);
        } else {
            optimizarCarga();
        }
    }

    /**
     * Night profile: brightness 10% (10*255/100 = 25), timeout option 1 (15 s), vibration and
     * Wi-Fi kept, Bluetooth switched off.
     */
    private void cargarModoNoche()
    {
        this.valorBrillo=10;
        this.tiempoEspera=1;
        this.tieneVibracion=true;
        this.tieneWifi=true;
        this.tieneBluetooth=false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!notificationManager.isNotificationPolicyAccessGranted())) {
            showPhoneSettingsPermissionDialog(this);
        } else {
            optimizarCarga();
        }
    }

    /**
     * Super saver profile: the same brightness and timeout as night, but the ringer is also set to
     * silent and Wi-Fi is switched off.
     */
    private void cargarModoSuper()
    {
        this.valorBrillo=10;
        this.tiempoEspera=1;
        this.tieneVibracion=false;
        this.tieneWifi=false;
        this.tieneBluetooth=false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!notificationManager.isNotificationPolicyAccessGranted())) {
            showPhoneSettingsPermissionDialog(this);
        } else {
            optimizarCarga();
        }
    }

    /**
     * Only notification policy access is checked here; write-settings access is checked when OK is
     * pressed.
     */
    private void checkPermision()
    {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!notificationManager.isNotificationPolicyAccessGranted()))
        {
            showPhoneSettingsPermissionDialog(this);
        }
    }

    /**
     * Opens the system page for the next missing permission: notification policy access first,
     * then this app's modify-system-settings page once that access is granted. Declining only
     * closes the dialog.
     */
    private void showPhoneSettingsPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Please give the permission to change phone settings. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        // Con el acceso a las notificaciones ya dado falta el de modificar los ajustes del sistema
                        if (((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Writes the current profile fields to the system. Settings.System writes need the
     * write-settings access that the dialog asks for, and changing the ringer mode can need
     * notification policy access on newer Android versions, which is why the callers check access
     * first.
     */
    private void optimizarCarga()
    {
        // Screen timeout option mapped to milliseconds
        int tiempo = 15000;

        // An option outside 1–6 keeps the 15 s default.
        switch(tiempoEspera) {
            case 1:
                tiempo = 15000;
                break;
            case 2:
                tiempo = 30000;
                break;
            case 3:
                tiempo = 60000;
                break;
            case 4:
                tiempo = 120000;
                break;
            case 5:
                tiempo = 300000;
                break;
            case 6:
                tiempo = 600000;
                break;
        }

        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, tiempo);

        if(this.valorBrillo>=0) {
            // Integer math on a 0–100 percentage; for example, 10 gives 10*255/100 = 25.
            int brightness = this.valorBrillo * 255 / 100; // 0 - 255
            // el brillo elegido solo tiene efecto en modo manual
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        else
        {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        // These steps only switch things off; a profile that keeps vibration, Wi-Fi or Bluetooth
        // leaves the current state unchanged rather than turning it on.
        if(this.tieneVibracion==false) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        if(this.tieneWifi==false) {
            WifiManager wifiManager = (WifiManager)
                    getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        }

        if(this.tieneBluetooth==false) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth, so the null check skips
            // the step there.
            if (bluetoothAdapter != null)
                if (bluetoothAdapter.isEnabled())
                    bluetoothAdapter.disable();
        }
    }

    private void limpiarSelectores()
    {
        // Resets all four mode checks to the inactive image.
        img_check_general.setImageResource(R.mipmap.base_indicador);
        img_check_night.setImageResource(R.mipmap.base_indicador);
        img_check_super_saver.setImageResource(R.mipmap.base_indicador);
        img_check_custom.setImageResource(R.mipmap.base_indicador);
    }
}
