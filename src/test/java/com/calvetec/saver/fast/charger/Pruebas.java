package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raldevex.pub.core.settings.GlobalSettings;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Ayudas de los tests: abrir pantallas como lo hace la app y esperar a lo que llega en otro hilo.
 */
public class Pruebas {

    public static <T extends Activity> T abrir(Class<T> clase) {
        return abrir(clase, new Intent());
    }

    public static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        GlobalSettings.sExitApp = false;
        GlobalSettings.sInterstitialListener = null;
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    // Deja correr el hilo principal (y los de fondo) hasta que se cumple la condicion
    public static void esperar(BooleanSupplier condicion) {
        for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condicion.getAsBoolean());
    }

    // La pantalla que la actividad abrio despues
    public static String siguiente(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
