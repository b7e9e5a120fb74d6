/*
 * Checks the entry screen: the manifest wires the custom Application and the launcher activity, a
 * banner arrives in its slot, the exception listener logs to a fixed tag, the two buttons open the
 * menu and the app list, and back opens an exit dialog whose Yes button unlocks after a countdown.
 */
package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.raldevex.pub.core.settings.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void arrancaDesdeElLauncherConBannerYEnviaLasExcepcionesACrashlytics() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric built the Application from the manifest, so it is the app's own class.
        assertTrue(app instanceof Aplicacion);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity main = Pruebas.abrir(MainActivity.class, launcher);
        LinearLayout banner = (LinearLayout) main.findViewById(R.id.huecobanner);
        // The banner loads asynchronously, so the test polls until the slot holds exactly one
        // view.
        Pruebas.esperar(() -> banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        Exception e = new Exception("prueba");
        // A listener must already be set, or getListener() returns null and this throws; the one
        // set logs the exception under the tag checked next.
        com.raldevex.pub.core.util.LogUtils.getInstance().getListener().onLog(e);
        assertEquals(e, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
    }

    @Test
    public void losBotonesAbrenElMenuPrincipalYLaListaDeApps() {
        MainActivity main = Pruebas.abrir(MainActivity.class);
        main.findViewById(R.id.img_btn_menu_principal).performClick();
        assertEquals(MenuPrincipal_Activity.class.getName(), Pruebas.siguiente(main));
        // The entry screen finishes itself when it opens the menu.
        assertTrue(main.isFinishing());

        main = Pruebas.abrir(MainActivity.class);
        main.findViewById(R.id.img_btn_app_list).performClick();
        assertEquals(SplashAppsList.class.getName(), Pruebas.siguiente(main));
    }

    @Test
    public void atrasPreguntaSiSalirYSiCierraTrasLaCuentaAtras() {
        MainActivity main = Pruebas.abrir(MainActivity.class);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        Button si = dialogo.getButton(AlertDialog.BUTTON_POSITIVE);
        // Yes starts disabled and is waited on until its label reads "YES", which marks the end of
        // the countdown.
        assertFalse(si.isEnabled());
        Pruebas.esperar(() -> "YES".contentEquals(si.getText()));
        assertTrue(si.isEnabled());
        si.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming sets the shared exit flag and finishes the activity.
        assertTrue(GlobalSettings.sExitApp);
        assertTrue(main.isFinishing());
    }

    @Test
    public void atrasYNoSeQuedaEnLaPantalla() {
        MainActivity main = Pruebas.abrir(MainActivity.class);
        main.onBackPressed();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the screen stays.
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogo.isShowing());
        assertFalse(main.isFinishing());
    }
}
