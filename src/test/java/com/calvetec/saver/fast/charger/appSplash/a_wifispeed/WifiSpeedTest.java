/*
 * Tests the Wi-Fi mini-app: the menu's permission handling and navigation, the network settings
 * screen's dialogs and mutually exclusive mode buttons, and the speed test's needle. wifi() plants
 * a fake link speed in the shadow WifiManager. medir() opens SpeedTest and blocks until the first
 * average appears as text. Needle angles are checked as 225 degrees of rest plus the scale's
 * offset for each speed.
 */
package com.calvetec.saver.fast.charger.appSplash.a_wifispeed;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.Pruebas;
import com.raldevex.pub.core.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTest {

    /**
     * Both Wi-Fi permissions, in the order assertArrayEquals expects the menu to request them.
     */
    private static final String[] PERMISOS = {ACCESS_WIFI_STATE, CHANGE_WIFI_STATE};

    private static int imagen(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Must run before SpeedTest opens so its measurement reads this speed; -1 is used for an
     * unknown speed.
     */
    private static void wifi(int mbps) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setLinkSpeed(mbps);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    // Abre el test de velocidad con el Wi-Fi a esa velocidad y espera la primera media
    private static SpeedTest medir(int mbps) {
        wifi(mbps);
        SpeedTest test = Pruebas.abrir(SpeedTest.class);
        TextView texto = (TextView) test.findViewById(R.id.txt_velocidad);
        // Waits up to 250 rounds of 20 ms sleep plus 50 ms of main-looper time, until the text
        // reads for example "72Mbps", and fails otherwise.
        Pruebas.esperar(() -> (mbps + "Mbps").contentEquals(texto.getText()));
        return test;
    }

    @Test
    public void elMenuPidePermisosYAbreAjustesDeRedYTestDeVelocidadYAtrasVuelveALaLista() {
        Splash_1_MainMenu menu = Pruebas.abrir(Splash_1_MainMenu.class);
        assertArrayEquals(PERMISOS, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
        // 0 is PERMISSION_GRANTED for both; the shadow grant just before makes later permission
        // checks agree with this result.
        menu.onRequestPermissionsResult(123, PERMISOS, new int[]{0, 0});
        menu.findViewById(R.id.img_btn_network).performClick();
        assertEquals(NetworkSetting.class.getName(), Pruebas.siguiente(menu));
        // The network button also finishes the menu, so a new menu is opened for each following
        // check.
        assertTrue(menu.isFinishing());

        menu = Pruebas.abrir(Splash_1_MainMenu.class);
        menu.findViewById(R.id.img_btn_speed).performClick();
        assertEquals(SpeedTest.class.getName(), Pruebas.siguiente(menu));

        menu = Pruebas.abrir(Splash_1_MainMenu.class);
        // With default preferences, back leads to the app list; the next test shows the other
        // branch.
        menu.onBackPressed();
        assertEquals(SplashAppsList.class.getName(), Pruebas.siguiente(menu));
    }

    @Test
    public void sinPermisosLosBotonesVuelvenAPedirlosYConEnabledAtrasPideSalir() {
        Splash_1_MainMenu menu = Pruebas.abrir(Splash_1_MainMenu.class);
        // -1 is PERMISSION_DENIED for both permissions.
        menu.onRequestPermissionsResult(123, PERMISOS, new int[]{-1, -1});
        shadowOf(menu).clearNextStartedActivities();
        for (int boton : new int[]{R.id.img_btn_network, R.id.img_btn_speed}) {
            // The previous request object is kept so assertNotSame proves each click issued a new
            // request.
            Object pedido = shadowOf(menu).getLastRequestedPermission();
            menu.findViewById(boton).performClick();
            assertNotSame(pedido, shadowOf(menu).getLastRequestedPermission());
            assertNull(Pruebas.siguiente(menu));
        }

        // commit writes synchronously, so onBackPressed already sees "enabled" set to true.
        menu.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
        menu.onBackPressed();
        // The exit dialog is the support-library AlertDialog, so it is fetched with ShadowDialog
        // rather than ShadowAlertDialog.
        android.support.v7.app.AlertDialog salir = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(salir.isShowing());
        assertNull(Pruebas.siguiente(menu));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void losBotonesDeRedPreguntanYAbrenLosAjustesYOkVuelveAlMenu() {
        NetworkSetting red = Pruebas.abrir(NetworkSetting.class);
        ImageView datos = (ImageView) red.findViewById(R.id.img_btn_activate_g);
        ImageView roaming = (ImageView) red.findViewById(R.id.img_btn_roaming);
        int[] botones = {R.id.img_btn_activate_g, R.id.img_btn_roaming, R.id.img_btn_networkmode};
        for (int boton : botones) {
            red.findViewById(boton).performClick();
            AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialogo).getMessage().toString().startsWith("Do you want to open the settings screen"));
            // Nothing starts until the user confirms the dialog.
            assertNull(shadowOf(red).getNextStartedActivity());
            dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idle lets any work posted by the positive button run before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(red).getNextStartedActivity().getAction());
        }
        assertEquals(R.mipmap.splas_1_activatedata_on, imagen(datos));
        assertEquals(R.mipmap.splas_1_activateroaming_on, imagen(roaming));

        red.findViewById(R.id.img_btn_ok_settings).performClick();
        assertEquals(Splash_1_MainMenu.class.getName(), Pruebas.siguiente(red));
        assertTrue(red.isFinishing());
    }

    @Test
    public void losModosDeRedSeExcluyenYUnSegundoToqueLosApaga() {
        NetworkSetting red = Pruebas.abrir(NetworkSetting.class);
        ImageView auto = (ImageView) red.findViewById(R.id.img_btn_auto);
        ImageView wcdma = (ImageView) red.findViewById(R.id.img_btn_wcdma);
        ImageView gsm = (ImageView) red.findViewById(R.id.img_btn_gsm);

        auto.performClick();
        assertEquals(R.mipmap.splas_1_auto_on, imagen(auto));
        // Auto starts no settings screen, while WCDMA below does.
        assertNull(shadowOf(red).getNextStartedActivity());
        wcdma.performClick();
        assertEquals(R.mipmap.splas_1_wcdma_on, imagen(wcdma));
        assertEquals(R.mipmap.splas_1_auto_off, imagen(auto));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(red).getNextStartedActivity().getAction());
        gsm.performClick();
        assertEquals(R.mipmap.splas_1_gsm_on, imagen(gsm));
        assertEquals(R.mipmap.splas_1_wcdma_off, imagen(wcdma));
        // A second tap on the active mode turns it off rather than keeping it on.
        gsm.performClick();
        assertEquals(R.mipmap.splas_1_gsm_off, imagen(gsm));
    }

    @Test
    public void elTestDeVelocidadMuestraLaMediaYGiraLaAgujaYOkVuelve() {
        SpeedTest test = medir(72);
        // 50-100 Mbps: 135 + 22 * 0.9 grados sobre los 225 de partida
        assertEquals(225 + 154.8f, test.findViewById(R.id.img_aguja).getRotation(), 0.01f);
        test.findViewById(R.id.img_btn_ok_speed).performClick();
        assertEquals(Splash_1_MainMenu.class.getName(), Pruebas.siguiente(test));
        assertTrue(test.isFinishing());
    }

    @Test
    public void laAgujaSigueLaEscalaEnCadaTramoYSeParaAlTope() {
        // One low speed, one above 100 Mbps and one beyond the top of the scale, where the needle
        // stops at 270 degrees.
        int[] velocidades = {6, 150, 866};
        float[] grados = {27f, 202.5f, 270f};
        for (int k = 0; k < velocidades.length; k++) {
            SpeedTest test = medir(velocidades[k]);
            assertEquals(225 + grados[k], test.findViewById(R.id.img_aguja).getRotation(), 0.01f);
            // Back closes each speed test before the next one opens.
            test.onBackPressed();
        }
    }

    @Test
    public void sinWifiMarcaCeroYAlDestruirLaPantallaDejaDeMedir() {
        wifi(-1); // sin Wi-Fi la velocidad es desconocida
        // Built through the controller, not Pruebas.abrir, so the test can destroy it later.
        ActivityController<SpeedTest> c = Robolectric.buildActivity(SpeedTest.class).setup();
        SpeedTest test = c.get();
        // The first average is detected through a log entry under the tag "velocidad".
        Pruebas.esperar(() -> !ShadowLog.getLogsForTag("velocidad").isEmpty()); // la primera media
        assertEquals("0Mbps", ((TextView) test.findViewById(R.id.txt_velocidad)).getText().toString());
        // 225 is the rest angle, so 0 Mbps adds no rotation.
        assertEquals(225f, test.findViewById(R.id.img_aguja).getRotation(), 0.01f);
        // girar el movil o salir por inicio la destruye
        c.destroy();
        // After destroy, the background task in hilo must reach FINISHED instead of measuring on.
        Pruebas.esperar(() -> ((AsyncTask<?, ?, ?>) test.hilo).getStatus() == AsyncTask.Status.FINISHED);
    }
}
