package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        // These statics outlive an activity within the same JVM. Resetting them keeps one test's
        // exit or listener from reaching the next.
        GlobalSettings.sExitApp = false;
        GlobalSettings.sInterstitialListener = null;
        // setup takes the activity through create, start and resume, as launching it would.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    // Deja correr el hilo principal (y los de fondo) hasta que se cumple la condicion
    public static void esperar(BooleanSupplier condicion) {
        // At most 250 rounds of 20 ms real sleep and 50 ms of looper time. That is about 5 s real
        // and 12.5 s simulated before giving up.
        for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked again so a timeout fails the test.
        assertTrue(condicion.getAsBoolean());
    }

    // La pantalla que la actividad abrio despues
    public static String siguiente(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // null when the activity started nothing.
        return i == null ? null : i.getComponent().getClassName();
    }

    // Pulsa como un usuario: ButterKnife ignora otro clic hasta que el hilo principal avanza
    public static void pulsar(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Toca la vista en los puntos dados (x, y en fracciones de su tamaño): pulsa en el primero, arrastra por los demas y suelta
    public static void tocar(View v, float... puntos) {
        long t = SystemClock.uptimeMillis();
        int n = puntos.length;
        // i walks the (x, y) pairs. The extra round at i == n sends UP at the last point. For (.1,
        // .5, .9, .5): DOWN at (.1, .5), MOVE at (.9, .5), UP at (.9, .5). An odd count, or fewer
        // than one pair, throws.
        for (int i = 0; i <= n; i += 2) {
            int accion = i == 0 ? MotionEvent.ACTION_DOWN : i < n ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            int k = Math.min(i, n - 2);
            // Every event uses the same down and event time t.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, puntos[k] * v.getWidth(), puntos[k + 1] * v.getHeight(), 0));
        }
    }
}
