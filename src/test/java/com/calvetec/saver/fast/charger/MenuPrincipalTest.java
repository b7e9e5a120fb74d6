/*
 * Checks the main menu's permission gate. With storage and notification-policy permissions granted
 * and write-settings allowed, the three buttons open their screens and back returns to the entry
 * screen. Without them, opening the menu requests the permissions, each button asks again, and
 * battery status also needs the write-settings switch, reached through a dialog that opens the
 * system page for this package.
 */
package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    private static final String[] PERMISOS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NOTIFICATION_POLICY};
    /**
     * Extra under which the platform's permission request intent carries the permission names; the
     * reply uses the same key.
     */
    private static final String NOMBRES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void conPermisosLosTresBotonesAbrenSusPantallasYAtrasVuelveAlInicio() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
        // Write-settings allowed too, so no button is held back.
        escribirAjustes(AppOpsManager.MODE_ALLOWED);
        int[] botones = {R.id.img_btn_cargador_rapido, R.id.img_btn_seleccion_modo_ahorro, R.id.img_btn_estado_bateria};
        // Index k pairs each button with the screen it must open.
        Class<?>[] pantallas = {CargadorRapido_Activity.class, SeleccionModoAhorro_Activity.class, EstadoBateria_Activity.class};
        for (int k = 0; k < botones.length; k++) {
            MenuPrincipal_Activity menu = Pruebas.abrir(MenuPrincipal_Activity.class);
            // With everything granted, opening the menu requests nothing.
            assertNull(shadowOf(menu).getLastRequestedPermission());
            menu.findViewById(botones[k]).performClick();
            assertEquals(pantallas[k].getName(), Pruebas.siguiente(menu));
            // The menu finishes itself when it opens a screen.
            assertTrue(menu.isFinishing());
        }
        MenuPrincipal_Activity menu = Pruebas.abrir(MenuPrincipal_Activity.class);
        menu.onBackPressed();
        assertEquals(MainActivity.class.getName(), Pruebas.siguiente(menu));
    }

    @Test
    public void sinPermisosElBotonLosPideDeNuevoYSinAjustesDeEscrituraLlevaAEllos() {
        // No runtime permission granted and the write-settings op left at its default.
        escribirAjustes(AppOpsManager.MODE_DEFAULT);
        MenuPrincipal_Activity menu = Pruebas.abrir(MenuPrincipal_Activity.class);
        // Opening the menu starts the permission request at once; Robolectric records it as a
        // started activity.
        Intent pedido = shadowOf(menu).getNextStartedActivity();
        assertArrayEquals(PERMISOS, pedido.getStringArrayExtra(NOMBRES));
        responder(menu, pedido, PackageManager.PERMISSION_DENIED);
        // After each answer the menu shows a dialog, which the test dismisses through its negative
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        menu.findViewById(R.id.img_btn_cargador_rapido).performClick();
        pedido = shadowOf(menu).getNextStartedActivity();
        assertArrayEquals(PERMISOS, pedido.getStringArrayExtra(NOMBRES));
        // Exactly one request is started and no screen opens.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Ahora los concede, pero no el de escribir ajustes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
        responder(menu, pedido, PackageManager.PERMISSION_GRANTED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        menu.findViewById(R.id.img_btn_estado_bateria).performClick();
        // Permissions alone are not enough for battery status: no screen opens and a dialog asks
        // for the write-settings switch.
        assertNull(Pruebas.siguiente(menu));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Please give the permission to see battery stats. \n Thanks ", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ajustes = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ajustes.getAction());
        // The settings page is opened for this package through a package: URI.
        assertEquals("package:" + menu.getPackageName(), ajustes.getDataString());

        escribirAjustes(AppOpsManager.MODE_ALLOWED);
        menu.findViewById(R.id.img_btn_estado_bateria).performClick();
        // Once the switch is on, the same button opens the status screen.
        assertEquals(EstadoBateria_Activity.class.getName(), Pruebas.siguiente(menu));
    }

    // La respuesta del dialogo de permisos del sistema
    private static void responder(Activity activity, Intent pedido, int resultado) {
        // Every permission gets the same result: an array the length of PERMISOS filled with it.
        int[] resultados = new int[PERMISOS.length];
        Arrays.fill(resultados, resultado);
        // The reply goes to the activity as the result of the request intent, with the names and
        // their results in the extras.
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra(NOMBRES, PERMISOS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", resultados));
    }

    // El interruptor "Modificar ajustes del sistema" de los ajustes del telefono
    private static void escribirAjustes(int modo) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app op for this process's uid and package to the given mode.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), modo);
    }
}
