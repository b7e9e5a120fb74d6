/*
 * Drives the battery-saver screens under Robolectric and checks what they show and what they write
 * to system settings, preferences and Wi-Fi. The first test walks the whole flow: the menu's
 * permission request, the menu's three screens, a battery broadcast read by the charger and status
 * screens, and then the super-saver and custom modes. The second test withholds the write-settings
 * app-op to show that a mode is then only requested, not applied. It then checks that OK turns
 * automatic brightness into manual. The third test shows the menu asking for that access instead
 * of opening a screen. Each test sets up the permissions, app-ops and notification-policy access
 * it relies on in the shared Application.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

import static android.Manifest.permission.ACCESS_NOTIFICATION_POLICY;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.Pruebas;
import com.calvetec.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    /**
     * The three permissions in the exact order the menu requests them, since assertArrayEquals
     * compares order; the first and third tests also grant this same array.
     */
    private static final String[] PERMISOS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_NOTIFICATION_POLICY};

    /**
     * Reads, through the drawable's Robolectric shadow, the resource id it was created from, so
     * the tests compare ids instead of pixels.
     */
    private static int imagen(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void elMenuPidePermisosYSusPantallasCarganMidenYAplicanLosModosConSuArte() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Splash_4_MenuPrincipal_Activity menu = Pruebas.abrir(Splash_4_MenuPrincipal_Activity.class);
        // Right after opening, the menu has already requested exactly these permissions.
        assertArrayEquals(PERMISOS, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        // el usuario concede los permisos (el acceso a ajustes del sistema ya lo tiene)
        shadowOf(app).grantPermissions(PERMISOS);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, one per permission, so the menu sees
        // all three granted.
        menu.onRequestPermissionsResult(123, PERMISOS, new int[]{0, 0, 0});
        int[] botones = {R.id.img_btn_cargador_rapido, R.id.img_btn_estado_bateria, R.id.img_btn_seleccion_modo_ahorro};
        Class<?>[] pantallas = {CargadorRapido_Activity.class, EstadoBateria_Activity.class, SeleccionModoAhorro_Activity.class};
        // Each button must start its own screen; a new menu is opened after every click, so the
        // next button is pressed on a menu that has started nothing yet.
        for (int k = 0; k < 3; k++) {
            menu.findViewById(botones[k]).performClick();
            assertEquals(pantallas[k].getName(), Pruebas.siguiente(menu));
            menu = Pruebas.abrir(Splash_4_MenuPrincipal_Activity.class);
        }

        // Cargador: bateria al 60% y enchufada; OK aplica el modo general
        Intent bateria = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // (la bateria llega con la pantalla ya abierta: Robolectric entrega el sticky dentro de registerReceiver)
        CargadorRapido_Activity cargador = Pruebas.abrir(CargadorRapido_Activity.class);
        // Level 60 on a scale of 100 gives "60%". The broadcast is sent once the screen is open,
        // and idle() runs the main looper so the views are updated before the assertions.
        app.sendBroadcast(bateria);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", texto(cargador, R.id.txt_porcentaje));
        // Plugged in and not yet confirmed, the message asks for OK; after OK it becomes the
        // charging image.
        assertEquals(R.mipmap.splas_4_tap_ok_button, imagen(cargador, R.id.img_mensaje));
        assertEquals(R.mipmap.splas_4_bateria3,
                shadowOf(cargador.findViewById(R.id.img_bateria).getBackground()).getCreatedFromResId());
        cargador.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(R.mipmap.splas_4_charging, imagen(cargador, R.id.img_mensaje));
        // The general mode's lock timeout is 30000 ms, 30 seconds, read back from Settings.System.
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        // Estado de la bateria
        EstadoBateria_Activity estado = Pruebas.abrir(EstadoBateria_Activity.class);
        // The status screen gets the same broadcast; after idle() it shows the percentage, the
        // temperature and the battery image.
        app.sendBroadcast(bateria);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", texto(estado, R.id.txt_porcentaje));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 is 31.5 °C, and the label shows 31
        // with the half dropped.
        assertEquals("Temperature 31ºC", texto(estado, R.id.txt_temperatura));
        assertEquals(R.mipmap.splas_4_bateria3, imagen(estado, R.id.img_bateria));
        estado.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(Splash_4_MenuPrincipal_Activity.class.getName(), Pruebas.siguiente(estado));

        // Modo super ahorro: guarda el modo y lo aplica (bloqueo a 15 s, Wi-Fi apagado)
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts enabled so that the assertFalse after OK proves the super-saver mode
        // switched it off.
        wifi.setWifiEnabled(true);
        SeleccionModoAhorro_Activity modos = Pruebas.abrir(SeleccionModoAhorro_Activity.class);
        modos.findViewById(R.id.img_btn_super_saver).performClick();
        // Choosing super saver shows the information panel with that mode's image.
        assertEquals(View.VISIBLE, modos.findViewById(R.id.ll_informacion).getVisibility());
        assertEquals(R.mipmap.splas_4_super_saver, imagen(modos, R.id.img_modo));
        modos.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(R.mipmap.splas_4_indicador_activo, imagen(modos, R.id.img_check_super_saver));
        // getInt's default of 0 makes a missing "modoAhorro" fail the check, so 3 must really be
        // stored.
        assertEquals(3, app.getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE).getInt("modoAhorro", 0));
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        modos.findViewById(R.id.img_btn_custom).performClick();
        assertEquals(ModoAhorroPersonalizado_Activity.class.getName(), Pruebas.siguiente(modos));

        // Modo personalizado: bloqueo a 5 minutos y OK lo guarda como modo 4
        ModoAhorroPersonalizado_Activity personal = Pruebas.abrir(ModoAhorroPersonalizado_Activity.class);
        // Opens the lock-time chooser, ticks the 5-minute option and confirms it.
        personal.findViewById(R.id.img_btn_modificar_tiempo_bloqueo).performClick();
        personal.findViewById(R.id.img_check_5min).performClick();
        personal.findViewById(R.id.img_btn_ok_tiempo).performClick();
        assertEquals("5m", texto(personal, R.id.txt_tiempo_bloqueo));
        personal.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(4, app.getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE).getInt("modoAhorro", 0));
        // 5 × 60 × 1000 = 300000 ms; OK stores the custom mode as 4, applies that timeout and
        // returns to the mode list.
        assertEquals(300000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(SeleccionModoAhorro_Activity.class.getName(), Pruebas.siguiente(personal));
    }

    @Test
    public void sinAjustesDeEscrituraElModoSoloLosPideYConBrilloAutomaticoLosModosLoPonenManual() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // MODE_DEFAULT on the write-settings app-op leaves the app without that access for the OK
        // below.
        escribirAjustes(AppOpsManager.MODE_DEFAULT);
        SeleccionModoAhorro_Activity modos = Pruebas.abrir(SeleccionModoAhorro_Activity.class);
        modos.findViewById(R.id.img_btn_super_saver).performClick();
        modos.findViewById(R.id.img_btn_ok).performClick();
        // contains, and the -1 default for the timeout, tell a missing value from a stored one, so
        // both checks prove that nothing was written without access.
        assertFalse(app.getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE).contains("modoAhorro"));
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // The screen shows a dialog instead; once the looper runs, its positive button starts the
        // system screen that manages write-settings access.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(modos).getNextStartedActivity().getAction());

        // Con el acceso dado, el modo super ahorro, el cargador en ese modo y el personalizado ponen el brillo manual
        escribirAjustes(AppOpsManager.MODE_ALLOWED);
        // With access allowed, OK on the same mode screen now applies the mode and leaves
        // brightness manual.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brilloTrasOk(modos));
        CargadorRapido_Activity cargador = Pruebas.abrir(CargadorRapido_Activity.class);
        // Only the plugged extra is sent; with it the charger's OK also leaves brightness manual.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brilloTrasOk(cargador));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brilloTrasOk(Pruebas.abrir(ModoAhorroPersonalizado_Activity.class)));
    }

    // Con el brillo del telefono en automatico pulsa OK y devuelve el modo de brillo que queda
    private static int brilloTrasOk(Activity a) {
        // Brightness is forced to automatic first, so a manual result can come only from the OK
        // press; -1 means the setting is absent.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        a.findViewById(R.id.img_btn_ok).performClick();
        return Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }

    /**
     * Sets the write-settings app-op for this uid and package; the tests pass MODE_ALLOWED to give
     * access and MODE_DEFAULT to withhold it.
     */
    private static void escribirAjustes(int modo) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), modo);
    }

    @Test
    public void sinAccesoAAjustesDelSistemaElMenuLoPideEnVezDeAbrirLaPantalla() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISOS);
        // Permissions are granted but write-settings access is withheld, so that access is the
        // only thing missing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Splash_4_MenuPrincipal_Activity menu = Pruebas.abrir(Splash_4_MenuPrincipal_Activity.class);
        menu.findViewById(R.id.img_btn_cargador_rapido).performClick();
        assertNull(Pruebas.siguiente(menu));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please give the permission to see battery stats. \n Thanks ", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ajustes = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ajustes.getAction());
        // The settings screen is opened for this app through a "package:" data URI.
        assertEquals("package:" + menu.getPackageName(), ajustes.getDataString());
    }
}
