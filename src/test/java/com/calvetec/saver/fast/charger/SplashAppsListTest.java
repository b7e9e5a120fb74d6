/*
 * Checks that each of the four mini-apps reachable from SplashAppsList shows its own cover and
 * opens its own first screen. Each round clicks one button in the list and reopens the started
 * intent as InicioSplash. It then compares the logo, start image and background by the resource
 * ids they were created from, and clicks start. The five arrays are parallel, so entry k of each
 * belongs to the same app.
 */
package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.appSplash.InicioSplash;
import com.calvetec.saver.fast.charger.appSplash.a_wifispeed.Splash_1_MainMenu;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.Splash_2_MenuPrincipal_Activity;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.Splash_3_Info_Activity;
import com.calvetec.saver.fast.charger.appSplash.e_volumebooster.Splash_5_InfomaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAppsListTest {

    @Test
    public void cadaMiniAppMuestraSuPortadaYStartLaAbre() {
        // Order matters: button k must line up with logo k, start image k, background k and app k
        // in the arrays below.
        int[] botones = {R.id.imgBtnAppSplash1, R.id.imgBtnAppSplash2, R.id.imgBtnAppSplash3, R.id.imgBtnAppSplash4};
        int[] logos = {R.mipmap.splas_1_logo, R.mipmap.splas_2_logo_video, R.mipmap.splas_3_logo, R.mipmap.splas_5_logo};
        int[] starts = {R.mipmap.splas_1_taptostart, R.mipmap.splas_2_tap_start, R.mipmap.splas_3_start, R.mipmap.splas_5_start};
        int[] fondos = {R.mipmap.splas_1_fondo, R.mipmap.splas_2_fondo_principal, R.mipmap.splas_3_fondo, R.mipmap.splas_5_fondo_general};
        Class<?>[] apps = {Splash_1_MainMenu.class, Splash_2_MenuPrincipal_Activity.class,
                Splash_3_Info_Activity.class, Splash_5_InfomaActivity.class};

        // The bound of 4 is fixed, so adding an app means growing all five arrays and this bound
        // together.
        for (int k = 0; k < 4; k++) {
            // A fresh list each round, opened through Pruebas.abrir, which also resets the global
            // exit flag and interstitial listener.
            SplashAppsList lista = Pruebas.abrir(SplashAppsList.class);
            lista.findViewById(botones[k]).performClick();
            Intent i = shadowOf(lista).getNextStartedActivity();
            assertEquals(InicioSplash.class.getName(), i.getComponent().getClassName());

            // Reusing the exact intent the list started lets InicioSplash see whatever the list
            // put in it.
            InicioSplash inicio = Pruebas.abrir(InicioSplash.class, i);
            ImageView start = (ImageView) inicio.findViewById(R.id.imgBtnStart);
            // getCreatedFromResId compares which resource was loaded, not pixels.
            assertEquals(logos[k], shadowOf(((ImageView) inicio.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());
            assertEquals(starts[k], shadowOf(start.getDrawable()).getCreatedFromResId());
            assertEquals(fondos[k], shadowOf(inicio.findViewById(R.id.llFondo).getBackground()).getCreatedFromResId());

            start.performClick();
            assertEquals(apps[k].getName(), Pruebas.siguiente(inicio));
        }
    }
}
