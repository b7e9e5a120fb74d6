/*
 * Starts the app as a launcher tap would under Robolectric: reads the launcher intent from the
 * package manager, builds that activity through its full setup, lets queued main-thread work run,
 * then prints the Application class, the activity class and an indented tree of the content view.
 */
package com.calvetec.saver.fast.charger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Arranque de la app como en un telefono (fuera de los tests: mvn -q test -Dtest=Arranque):
 * Robolectric crea Aplicacion desde el manifiesto, lanza la actividad launcher e imprime la pantalla.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> clase = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, launcher).setup().get();
        // Twenty rounds of a 50 ms real sleep plus 100 ms of looper time give background threads
        // about 1 s to post results and the main looper 2 s of simulated time to run them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Aplicacion: " + app.getClass().getName());
        System.out.println("Pantalla: " + activity.getClass().getName());
        imprimir(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void imprimir(View v, String sangria) {
        // Views without an id (NO_ID is -1) print "-" instead of a resource entry name.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
        String texto = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Anything neither VISIBLE nor GONE prints as invisible.
        String visible = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(sangria + v.getClass().getSimpleName() + " id=" + id + texto + " " + visible);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                imprimir(((ViewGroup) v).getChildAt(i), sangria + "  ");
            }
        }
    }
}
