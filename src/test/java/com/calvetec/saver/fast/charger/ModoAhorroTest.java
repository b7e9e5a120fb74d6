/*
 * Checks saver-mode selection and the custom-mode screen against real setting changes, read back
 * through Settings.System, AudioManager, WifiManager and the Bluetooth adapter, and against the
 * "ModoPersonalizado" preferences. Picking a mode shows its info panel; cancel hides it without
 * saving, and OK saves the mode number, moves the mark and applies it. Without notification-policy
 * access, or then without write-settings, nothing is applied and a dialog leads to the matching
 * system page. The custom screen stores switches, brightness and lock time, and while a panel is
 * open only that panel answers.
 */
package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModoAhorroTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the screens write; the keys modoAhorro, valorBrillo and
     * tiempoEspera are read back.
     */
    private final SharedPreferences prefe = app.getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void cadaModoMuestraSuInformacionYOkLoGuardaYLoAplica() {
        // Access granted and radios on before opening, so no dialog appears and OK can switch them
        // off.
        telefonoConAccesoANotificaciones();
        brilloAutomatico();
        SeleccionModoAhorro_Activity seleccion = Pruebas.abrir(SeleccionModoAhorro_Activity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        View informacion = seleccion.findViewById(R.id.ll_informacion);
        // The general mode starts marked.
        assertEquals(R.mipmap.indicador_activo, imagen(seleccion, R.id.img_check_general));

        seleccion.findViewById(R.id.img_btn_night).performClick();
        assertEquals(View.VISIBLE, informacion.getVisibility());
        assertEquals(R.mipmap.night, imagen(seleccion, R.id.img_modo));
        // Cancel hides the panel and leaves modoAhorro unwritten.
        seleccion.findViewById(R.id.img_btn_cancel).performClick();
        assertEquals(View.INVISIBLE, informacion.getVisibility());
        assertFalse(prefe.contains("modoAhorro"));

        seleccion.findViewById(R.id.img_btn_super_saver).performClick();
        assertEquals(R.mipmap.super_saver, imagen(seleccion, R.id.img_modo));
        // OK hides the panel, moves the mark from general to super saver, stores 3 and applies it.
        seleccion.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(View.INVISIBLE, informacion.getVisibility());
        assertEquals(R.mipmap.indicador_activo, imagen(seleccion, R.id.img_check_super_saver));
        assertEquals(R.mipmap.base_indicador, imagen(seleccion, R.id.img_check_general));
        assertEquals(3, prefe.getInt("modoAhorro", 0));
        // 15000 ms is a 15 s timeout; brightness 25 is on the 0-255 scale, in manual mode.
        assertEquals(15000, ajuste(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(25, ajuste(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, ajuste(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void sinAccesoALasNotificacionesLoPideYNoAplicaNada() {
        SeleccionModoAhorro_Activity seleccion = Pruebas.abrir(SeleccionModoAhorro_Activity.class);
        // Without notification-policy access the screen asks at once.
        AlertDialog alAbrir = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please give the permission to change phone settings. \n Thanks ", shadowOf(alAbrir).getMessage().toString());
        alAbrir.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        seleccion.findViewById(R.id.img_btn_super_saver).performClick();
        seleccion.findViewById(R.id.img_btn_ok).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo != alAbrir && dialogo.isShowing());
        // -1 is ajuste's default, so the timeout was never written; ringer and Wi-Fi keep their
        // starting state.
        assertEquals(-1, ajuste(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(wifi.isWifiEnabled());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system page for notification-policy access.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(seleccion).getNextStartedActivity().getAction());

        // Con acceso a las notificaciones pero sin el de modificar los ajustes del sistema, pide este
        telefonoConAccesoANotificaciones();
        // Write-settings left at its default, so OK must now ask for that permission instead.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        seleccion.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(-1, ajuste(Settings.System.SCREEN_OFF_TIMEOUT));
        // Again nothing is written; the positive button opens the write-settings page for this
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ajustes = shadowOf(seleccion).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ajustes.getAction());
        assertEquals("package:" + app.getPackageName(), ajustes.getDataString());
    }

    @Test
    public void personalizadoGuardaYAplicaInterruptoresBrilloYTiempo() {
        telefonoConAccesoANotificaciones();
        brilloAutomatico();
        SeleccionModoAhorro_Activity seleccion = Pruebas.abrir(SeleccionModoAhorro_Activity.class);
        seleccion.findViewById(R.id.img_btn_custom).performClick();
        // The custom button starts the custom screen; its intent is reused to open it.
        Intent i = shadowOf(seleccion).getNextStartedActivity();
        ModoAhorroPersonalizado_Activity p = Pruebas.abrir(ModoAhorroPersonalizado_Activity.class, i);

        p.findViewById(R.id.img_btn_vibracion).performClick();
        p.findViewById(R.id.img_btn_wifi).performClick();
        // Toggling flips the switch image; Wi-Fi goes from on to off.
        assertEquals(R.mipmap.off, imagen(p, R.id.img_btn_wifi));

        p.findViewById(R.id.img_btn_modificar_brillo).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_barra_movil).getVisibility());
        ((SeekBar) p.findViewById(R.id.barra_brillo_movil)).setProgress(40);
        // The bar writes brightness at once, before the panel's OK: 40% of 255 is 102.
        assertEquals(102, ajuste(Settings.System.SCREEN_BRIGHTNESS));
        p.findViewById(R.id.img_btn_ok_brillo).performClick();
        // The panel's OK shows the chosen percentage on the main screen.
        assertEquals("40%", texto(p, R.id.txt_porcentaje_brillo));

        p.findViewById(R.id.img_btn_modificar_tiempo_bloqueo).performClick();
        p.findViewById(R.id.img_check_2min).performClick();
        // Lock-time checks act as one choice: marking 2 min leaves 15 s unmarked.
        assertEquals(R.mipmap.indicador_activo, imagen(p, R.id.img_check_2min));
        assertEquals(R.mipmap.base_indicador, imagen(p, R.id.img_check_15seg));
        p.findViewById(R.id.img_btn_ok_tiempo).performClick();
        assertEquals("2m", texto(p, R.id.txt_tiempo_bloqueo));

        p.findViewById(R.id.img_btn_ok).performClick();
        // The screen's OK applies everything: 120000 ms is 2 min, and Bluetooth stays on because
        // it was not toggled.
        assertEquals(120000, ajuste(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, ajuste(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(40, prefe.getInt("valorBrillo", 0));
        // tiempoEspera stores a choice number, 4 for 2 min, not milliseconds; valorBrillo stores
        // the percentage.
        assertEquals(4, prefe.getInt("tiempoEspera", 0));
        // De vuelta en la seleccion, el modo 4 (personalizado) queda marcado
        seleccion = Pruebas.abrir(SeleccionModoAhorro_Activity.class, shadowOf(p).getNextStartedActivity());
        assertEquals(R.mipmap.indicador_activo, imagen(seleccion, R.id.img_check_custom));
        assertEquals(R.mipmap.base_indicador, imagen(seleccion, R.id.img_check_general));
    }

    @Test
    public void conUnPanelAbiertoLosBotonesNoRespondenYCancelVuelveSinGuardar() {
        ModoAhorroPersonalizado_Activity p = Pruebas.abrir(ModoAhorroPersonalizado_Activity.class);
        // With the lock-time panel open, Wi-Fi, OK and Cancel are ignored: the Wi-Fi image stays
        // on and no screen starts.
        p.findViewById(R.id.img_btn_modificar_tiempo_bloqueo).performClick();
        p.findViewById(R.id.img_btn_wifi).performClick();
        p.findViewById(R.id.img_btn_ok).performClick();
        p.findViewById(R.id.img_btn_cancel).performClick();
        assertEquals(R.mipmap.on, imagen(p, R.id.img_btn_wifi));
        assertNull(shadowOf(p).getNextStartedActivity());
        // Atras con el panel abierto solo lo cierra
        p.onBackPressed();
        // Closing leaves the panel INVISIBLE, not GONE, and nothing is started.
        assertEquals(View.INVISIBLE, p.findViewById(R.id.ll_tiempo_espera).getVisibility());
        assertNull(shadowOf(p).getNextStartedActivity());

        // With the panel closed, Cancel works again and returns to the selection.
        p.findViewById(R.id.img_btn_ok_tiempo).performClick();
        p.findViewById(R.id.img_btn_cancel).performClick();
        assertEquals(SeleccionModoAhorro_Activity.class.getName(), Pruebas.siguiente(p));
        // Nothing saved, nothing applied.
        assertFalse(prefe.contains("modoAhorro"));
        assertEquals(-1, ajuste(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    // Wi-Fi y Bluetooth encendidos y acceso a la politica de notificaciones concedido
    private void telefonoConAccesoANotificaciones() {
        // Grants notification-policy access through the notification manager's shadow.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        wifi.setWifiEnabled(true);
    }

    private void brilloAutomatico() {
        // Automatic mode lets the asserts show that applying a mode switches brightness to manual.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private int ajuste(String nombre) {
        // -1 when the setting was never written, so asserts can tell an untouched setting from a
        // real value.
        return Settings.System.getInt(app.getContentResolver(), nombre, -1);
    }

    private static int imagen(Activity a, int id) {
        // Resource id the image view's drawable was created from, as recorded by Robolectric.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
