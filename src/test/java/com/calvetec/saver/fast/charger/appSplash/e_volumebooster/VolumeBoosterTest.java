/*
 * Tests the volume booster and equalizer screens under Robolectric. It covers navigation between
 * the info screen, the booster menu and the two tools, and stream volumes set by buttons, the
 * touch wheel and the volume keys. It also covers the bass boost and band levels set by the bass
 * wheel and five sliders. Both tool screens play a looping track through MediaPlayer, so the setup
 * registers that track with ShadowMediaPlayer before each test. The effects are read from the
 * activity's private fields "bb" and "eq" by reflection, and the tests check that they follow a
 * new player across pause and resume and that a taller band set still works.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster;

import static android.media.AudioManager.STREAM_ALARM;
import static android.media.AudioManager.STREAM_MUSIC;
import static android.media.AudioManager.STREAM_RING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.Pruebas;
import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.EqualizerTest;
import com.raldevex.pub.core.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.EcualizadorDelMovil.class)
public class VolumeBoosterTest {

    /**
     * JUnit builds a new instance for each test method, so this AudioManager comes from the
     * current test's application.
     */
    AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    // El sonido en bucle de las pantallas, como lo sirve el movil
    @Before
    public void sonidoDeFondo() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // ShadowMediaPlayer needs media info for a data source before it can prepare it;
        // MediaInfo(10000, 0) gives the android.resource URI of R.raw.musica_loop a 10-second
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.musica_loop),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    static int imagen(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper's clock by ms milliseconds, running every task that falls due in
     * that time.
     */
    static void esperar(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void laInfoLlevaAlMenuQueAbreBoosterYEcualizadorYAtrasVuelve() {
        Splash_5_InfomaActivity info = Pruebas.abrir(Splash_5_InfomaActivity.class);
        Pruebas.pulsar(info.findViewById(R.id.iv_next_booster));
        assertEquals(BoosterMenuActivity.class.getName(), Pruebas.siguiente(info));
        // Moving on to the menu also finishes the info screen.
        assertTrue(info.isFinishing());

        BoosterMenuActivity menu = Pruebas.abrir(BoosterMenuActivity.class);
        Pruebas.pulsar(menu.findViewById(R.id.iv_booster));
        assertEquals(BoosterVolActivity.class.getName(), Pruebas.siguiente(menu));
        // A new menu is opened for each button, since the previous one has already started a
        // screen.
        menu = Pruebas.abrir(BoosterMenuActivity.class);
        Pruebas.pulsar(menu.findViewById(R.id.iv_ecualizador));
        assertEquals(EcualicacharroActivity.class.getName(), Pruebas.siguiente(menu));
        menu = Pruebas.abrir(BoosterMenuActivity.class);
        menu.onBackPressed();
        assertEquals(Splash_5_InfomaActivity.class.getName(), Pruebas.siguiente(menu));

        info = Pruebas.abrir(Splash_5_InfomaActivity.class);
        info.onBackPressed();
        // Without the "enabled" preference, back from the info screen goes to the app list.
        assertEquals(SplashAppsList.class.getName(), Pruebas.siguiente(info));
        // con la app "enabled", atras pregunta si salir
        info.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
        // commit writes synchronously, so the screen opened next already reads "enabled" as true.
        info = Pruebas.abrir(Splash_5_InfomaActivity.class);
        info.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the exit dialog is showing, no screen is started.
        assertNull(Pruebas.siguiente(info));
    }

    @Test
    public void elBoosterEligeLosSonidosYFijaSuVolumenConBotonesRoscoYTeclas() {
        // The alarm starts at 6 so the test can show which streams each selection leaves alone.
        am.setStreamVolume(STREAM_ALARM, 6, 0);
        BoosterVolActivity b = Pruebas.abrir(BoosterVolActivity.class);
        assertTrue(b.player.isPlaying());
        assertTrue(b.player.isLooping());
        View rosco = b.findViewById(R.id.iv_rosco), icono = b.findViewById(R.id.iv_ico_center);
        View ruleta = b.findViewById(R.id.fr_ruleta);
        TextView cosas = (TextView) b.findViewById(R.id.tv_cosas);
        assertEquals("ALL", cosas.getText().toString());
        esperar(250);

        Pruebas.pulsar(b.findViewById(R.id.bt_music));
        assertEquals("MUSIC", cosas.getText().toString());
        // Touch positions are fractions of the wheel's width and height. In MUSIC mode the level
        // also reaches the ring stream, while the alarm keeps its 6 and the ring image becomes
        // light5.
        Pruebas.tocar(ruleta, 0.15f, 0.35f); // casilla del nivel 5
        assertEquals(5, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(5, am.getStreamVolume(STREAM_RING));
        assertEquals(6, am.getStreamVolume(STREAM_ALARM));
        assertEquals(R.mipmap.splas_5_light5, imagen(rosco));

        Pruebas.pulsar(b.findViewById(R.id.bt_alarm));
        assertEquals("ALARM", cosas.getText().toString());
        // In ALARM mode the level also goes to music, 2, while ring keeps the 5 set before.
        Pruebas.tocar(ruleta, 0.15f, 0.65f); // nivel 2
        assertEquals(2, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(2, am.getStreamVolume(STREAM_ALARM));
        assertEquals(5, am.getStreamVolume(STREAM_RING));

        Pruebas.pulsar(b.findViewById(R.id.bt_mute));
        assertEquals(0, am.getStreamVolume(STREAM_ALARM));
        assertEquals(R.mipmap.splas_5_light0, imagen(rosco));
        // The centre icon is polled rather than read at once; Pruebas.esperar is given a condition
        // that holds once it shows the mute icon.
        Pruebas.esperar(() -> imagen(icono) == R.mipmap.splas_5_mute_icon);

        Pruebas.pulsar(b.findViewById(R.id.bt_normal));
        // In integer division, 15 / 2 + 15 / 6 is 7 + 2 = 9, which matches the light9 image.
        assertEquals(15 / 2 + 15 / 6, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.mipmap.splas_5_light9, imagen(rosco));
        Pruebas.esperar(() -> imagen(icono) == R.mipmap.splas_5_normal_icon);

        // Each volume key moves music one step, from 9 to 8 and back to 9, and the ring image
        // follows the level.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(8, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.mipmap.splas_5_light8, imagen(rosco));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(9, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.mipmap.splas_5_light9, imagen(rosco));

        Pruebas.pulsar(b.findViewById(R.id.bt_boost));
        // Boost raises music to 15, the figure the normal preset is derived from, and the boost
        // icon is already showing when asserted.
        assertEquals(15, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.mipmap.splas_5_boost_icon, imagen(icono));

        Pruebas.pulsar(b.findViewById(R.id.iv_flecha_booster));
        assertEquals(BoosterMenuActivity.class.getName(), Pruebas.siguiente(b));
        // Leaving by the arrow returns to the menu and clears the player field.
        assertNull(b.player);
    }

    @Test
    public void elRoscoFijaLosGravesYLosSlidersLasBandas() {
        EcualicacharroActivity e = Pruebas.abrir(EcualicacharroActivity.class);
        assertTrue(e.player.isPlaying());
        esperar(150);
        Pruebas.tocar(e.findViewById(R.id.fr_ruleta_eq), 0.55f, 0.15f); // casilla del nivel 10
        // los efectos que la pantalla aplica al sonido
        BassBoost graves = ReflectionHelpers.getField(e, "bb");
        Equalizer eq = ReflectionHelpers.getField(e, "eq");
        // Level 10 on the bass wheel gives a rounded strength of 1000, the top of BassBoost's 0 to
        // 1000 range.
        assertEquals(1000, graves.getRoundedStrength());
        assertEquals(R.mipmap.splas_5_bass10, imagen(e.findViewById(R.id.iv_rosco_bass)));
        // Band levels are checked as -1500 + 3000 × percent / 100; band 4 at 40% is -1500 + 1200 =
        // -300.
        assertEquals(-1500 + 3000 * 40 / 100, eq.getBandLevel((short) 4));

        int[] sliders = {R.id.r60, R.id.r230, R.id.r910, R.id.r3, R.id.r_14};
        for (int k = 0; k < 5; k++) {
            // Slider k is touched at 0.1 × k of its height, top first, giving 100 - 10k percent: k
            // = 0 gives 1500, and k = 4 at 60% gives 300.
            Pruebas.tocar(e.findViewById(sliders[k]), 0.5f, 0.1f * k);
            assertEquals(-1500 + 3000 * (100 - 10 * k) / 100, eq.getBandLevel((short) k));
        }

        Pruebas.pulsar(e.findViewById(R.id.iv_flecha_eq));
        assertEquals(BoosterMenuActivity.class.getName(), Pruebas.siguiente(e));
        assertNull(e.player);
    }

    @Test
    public void apagadosLosGravesElRoscoNoHaceNadaYApagadoElEcualizadorSeBloquea() {
        EcualicacharroActivity e = Pruebas.abrir(EcualicacharroActivity.class);
        esperar(150);
        BassBoost graves = ReflectionHelpers.getField(e, "bb");
        Equalizer eq = ReflectionHelpers.getField(e, "eq");
        View rosco = e.findViewById(R.id.iv_rosco_bass), bloqueo = e.findViewById(R.id.fr_bloqueo);
        View r60 = e.findViewById(R.id.r60);
        // The wheel is first set to level 10, which the disabled wheel must then keep.
        Pruebas.tocar(e.findViewById(R.id.fr_ruleta_eq), 0.55f, 0.15f);

        Pruebas.pulsar(e.findViewById(R.id.bt_onoff_bass));
        assertEquals(R.mipmap.splas_5_bt_off, imagen(e.findViewById(R.id.bt_onoff_bass)));
        // With bass off, a touch at level 1 changes neither the strength of 1000 nor the bass10
        // image.
        Pruebas.tocar(e.findViewById(R.id.fr_ruleta_eq), 0.15f, 0.75f); // nivel 1
        assertEquals(1000, graves.getRoundedStrength());
        assertEquals(R.mipmap.splas_5_bass10, imagen(rosco));

        Pruebas.pulsar(e.findViewById(R.id.bt_onoff_eq));
        assertEquals(R.mipmap.splas_5_bt_off, imagen(e.findViewById(R.id.bt_onoff_eq)));
        // With the equalizer off, the blocking overlay is visible and a touch at the top of the 60
        // slider leaves band 0 at 0.
        assertEquals(View.VISIBLE, bloqueo.getVisibility());
        Pruebas.tocar(r60, 0.5f, 0f);
        assertEquals(0, eq.getBandLevel((short) 0));

        Pruebas.pulsar(e.findViewById(R.id.bt_onoff_eq));
        assertEquals(View.GONE, bloqueo.getVisibility());
        Pruebas.tocar(r60, 0.5f, 0f);
        // Once the overlay is GONE, the same touch sets band 0 to 100%, which is 1500.
        assertEquals(1500, eq.getBandLevel((short) 0));
    }

    @Test
    public void losNivelesAltosDelRoscoDanGravesValidosYApagarlosLosQuita() {
        EcualicacharroActivity e = Pruebas.abrir(EcualicacharroActivity.class);
        esperar(150);
        View ruleta = e.findViewById(R.id.fr_ruleta_eq);
        BassBoost graves = ReflectionHelpers.getField(e, "bb");
        Pruebas.tocar(ruleta, 0.75f, 0.45f); // nivel 14
        // Level 14 lies above 10, yet the strength stays at BassBoost's maximum of 1000.
        assertEquals(1000, graves.getRoundedStrength());
        Pruebas.tocar(ruleta, 0.75f, 0.75f); // nivel 17
        assertEquals(R.mipmap.splas_5_bass17, imagen(e.findViewById(R.id.iv_rosco_bass)));
        Pruebas.pulsar(e.findViewById(R.id.bt_onoff_bass));
        // Switching bass off disables the BassBoost itself, not only the wheel.
        assertFalse(graves.getEnabled());
    }

    @Test
    public void pausadaAntesDeCargarOYaCargadaAlVolverLosEfectosSiguenAlNuevoReproductor() {
        // Only create has run, so the first MediaPlayer can be captured before the screen starts.
        ActivityController<EcualicacharroActivity> c = Robolectric.buildActivity(EcualicacharroActivity.class).create();
        EcualicacharroActivity e = c.get();
        MediaPlayer primero = e.player;
        c.start().postCreate(null).resume().visible().pause();
        // A pause straight after the first resume leaves that player in END, the state
        // ShadowMediaPlayer gives a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(primero).getState());
        esperar(150);
        c.resume();
        Pruebas.tocar(e.findViewById(R.id.fr_ruleta_eq), 0.55f, 0.15f); // nivel 10
        BassBoost antes = ReflectionHelpers.getField(e, "bb");
        // The pause and resume after loading must rebuild both effects for the new player and keep
        // level 10 and band 4 at -300.
        c.pause().resume();
        BassBoost graves = ReflectionHelpers.getField(e, "bb");
        Equalizer eq = ReflectionHelpers.getField(e, "eq");
        assertNotSame(antes, graves); // rehechos en la sesion del nuevo reproductor
        assertEquals(1000, graves.getRoundedStrength());
        assertEquals(-1500 + 3000 * 40 / 100, eq.getBandLevel((short) 4));
    }

    /**
     * With the OchoBandas shadow from EqualizerTest added for this test, the top of the 60 slider
     * still puts band 0 at 1500.
     */
    @Test
    @Config(shadows = EqualizerTest.OchoBandas.class)
    public void conMasBandasQueSlidersLosCincoFijanSusBandas() {
        EcualicacharroActivity e = Pruebas.abrir(EcualicacharroActivity.class);
        esperar(150);
        Pruebas.tocar(e.findViewById(R.id.r60), 0.5f, 0f);
        assertEquals(1500, ((Equalizer) ReflectionHelpers.getField(e, "eq")).getBandLevel((short) 0));
    }
}
