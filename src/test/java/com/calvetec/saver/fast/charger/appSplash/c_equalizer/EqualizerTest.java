/*
 * Tests the equalizer mini-app on a fake phone. Audio files are planted on external storage with
 * ShadowMediaPlayer info, and the Equalizer shadow reports a level range of -1500 to 1500 mB.
 * Flows covered: the info screen's permission request, skin choice, playing and switching songs,
 * then volume, band and bass-wheel control by simulated touches. Also the deactivate overlay that
 * blocks those controls, the no-music case, an unreadable song, and a device reporting more bands
 * than sliders. Touch tests wait for the target view to have a height, since Pruebas.tocar scales
 * its points by the view's size.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.Pruebas;
import com.calvetec.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Applies to every test here except the one that overrides it with OchoBandas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.EcualizadorDelMovil.class)
public class EqualizerTest {

    // El ecualizador de un movil: niveles de -1500 a 1500 mB, todas las bandas en 0 al empezar
    @Implements(Equalizer.class)
    public static class EcualizadorDelMovil extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parametro) {
            // The request buffer starts with the parameter id as a native-order int; a duplicate
            // is read so the caller's byte order and position stay untouched.
            int p = parametro.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            if (p == Equalizer.PARAM_LEVEL_RANGE)
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(0, (short) -1500).putShort(2, (short) 1500));
            if (p == Equalizer.PARAM_BAND_LEVEL)
                return Optional.of(ByteBuffer.allocate(2));
            return super.getDefaultParameter(parametro);
        }
    }

    // Un movil con ocho bandas
    @Implements(Equalizer.class)
    public static class OchoBandas extends EcualizadorDelMovil {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parametro) {
            // Only the band count changes to 8; every other parameter falls through to the base
            // phone.
            if (parametro.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_NUM_BANDS)
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 8));
            return super.getDefaultParameter(parametro);
        }
    }

    static int imagen(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String texto(Equalizer_Activity a) {
        return ((TextView) a.findViewById(R.id.tv_pantalla)).getText().toString();
    }

    /**
     * The file begins with the ID3 tag marker and is registered as 180000 ms long with no
     * preparation delay.
     */
    static File cancion(String ruta) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), ruta);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{'I', 'D', '3'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return f;
    }

    @Test
    public void infoPidePermisosDeAlmacenamientoYSiguienteAbreLaEleccionDeSkin() {
        Splash_3_Info_Activity info = Pruebas.abrir(Splash_3_Info_Activity.class);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(info).getLastRequestedPermission().requestedPermissions);
        // pulsar idles the main looper after the click so a following click is not ignored.
        Pruebas.pulsar(info.findViewById(R.id.iv_next));
        assertEquals(Skin_Activity.class.getName(), Pruebas.siguiente(info));
    }

    @Test
    public void okAbreElEcualizadorConElSkinElegido() {
        Skin_Activity skin = Pruebas.abrir(Skin_Activity.class);
        View ok = skin.findViewById(R.id.ly_desp);
        // The OK layer stays hidden until a skin is tapped.
        assertEquals(View.GONE, ok.getVisibility());
        Pruebas.pulsar(skin.findViewById(R.id.iv_orange));
        assertEquals(View.VISIBLE, ok.getVisibility());
        Pruebas.pulsar(skin.findViewById(R.id.iv_ok));
        Intent i = shadowOf(skin).getNextStartedActivity();
        Equalizer_Activity eq = Pruebas.abrir(Equalizer_Activity.class, i);
        assertEquals(R.mipmap.splas_3_logo_naranja, imagen(eq.findViewById(R.id.iv_logo)));

        skin = Pruebas.abrir(Skin_Activity.class);
        Pruebas.pulsar(skin.findViewById(R.id.iv_blue));
        Pruebas.pulsar(skin.findViewById(R.id.iv_ok));
        eq = Pruebas.abrir(Equalizer_Activity.class, shadowOf(skin).getNextStartedActivity());
        assertEquals(R.mipmap.splas_3_logo_azul, imagen(eq.findViewById(R.id.iv_logo)));
    }

    @Test
    public void reproduceLaMusicaDelMovilYAjustaVolumenBandasYGraves() throws Exception {
        File uno = cancion("Music/uno.mp3");
        File dos = cancion("Download/dos.wav");
        // Set directly instead of going through Skin_Activity; the images expected below are the
        // blue ones.
        Skin_Activity.skinElegido = 1;
        // abrir el ecualizador deja el volumen de la musica como estaba, y el slider lo muestra
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set before opening, so the checks show the equalizer keeps the music volume and the
        // slider mirrors it.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        Equalizer_Activity a = Pruebas.abrir(Equalizer_Activity.class);
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, ((SeekBar) a.findViewById(R.id.sb_volume)).getProgress());
        List<String> titulos = Arrays.asList(uno.getName(), dos.getName());
        String primera = texto(a);
        // The order songs are found in is not fixed, so only membership is checked.
        assertTrue(titulos.contains(primera));

        View play = a.findViewById(R.id.iv_play);
        Pruebas.pulsar(play);
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.splas_3_pause_azul, imagen(play));
        Pruebas.pulsar(play);
        assertEquals(R.mipmap.splas_3_play_azul, imagen(play));
        assertFalse(a.mediaPlayer.isPlaying());

        Pruebas.pulsar(a.findViewById(R.id.iv_next));
        String segunda = texto(a);
        assertNotEquals(primera, segunda);
        assertTrue(titulos.contains(segunda));
        // Next also starts playback, which may arrive later, hence the wait.
        Pruebas.esperar(() -> a.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.splas_3_pause_azul, imagen(play));
        Pruebas.pulsar(a.findViewById(R.id.iv_next));
        // With two songs, next wraps back to the first, and back returns to the second.
        assertEquals(primera, texto(a));
        Pruebas.pulsar(a.findViewById(R.id.iv_back));
        assertEquals(segunda, texto(a));

        // el volumen de la musica sigue al slider (el 0 abajo)
        Pruebas.tocar(a.findViewById(R.id.sb_volume), 0.5f, 0.8f);
        // Max music volume is 15; a touch 80% of the way down leaves 20% of the range: 15 - 12 =
        // 3.
        assertEquals(15 - 12, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        Pruebas.pulsar(a.findViewById(R.id.iv_boton));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_eq).getVisibility());
        View banda = a.findViewById(R.id.sb_7);
        Pruebas.esperar(() -> banda.getHeight() > 0);
        Pruebas.tocar(banda, 0.5f, 0f);
        // The top of sb_7 sets the band at index 3 to the 1500 maximum and leaves band 0 at 0.
        assertEquals(1500, a.eq.getBandLevel((short) 3));
        assertEquals(0, a.eq.getBandLevel((short) 0));

        // girar la rueda un cuarto de vuelta (9 muescas de 10 grados) sube los graves
        Pruebas.tocar(a.findViewById(R.id.wheel), 1f, 0.5f, 0.5f, 1f);
        // The wheel starts at nick 1, so nine notches reach 10, and the expected strength is 10 ×
        // 1000 / 70 = 142 in integer arithmetic.
        assertEquals(10 * 1000 / 70, a.bb.getRoundedStrength());

        // dos vueltas enteras en un solo gesto llevan la rueda hasta su limite superior
        float[] vueltas = new float[34];
        // 17 points at 45-degree steps from 0 to 720 degrees, on the circle inscribed in the view,
        // start and end at right-middle.
        for (int k = 0; k < 17; k++) {
            vueltas[2 * k] = (float) (0.5 + 0.5 * Math.cos(Math.toRadians(45 * k)));
            vueltas[2 * k + 1] = (float) (0.5 + 0.5 * Math.sin(Math.toRadians(45 * k)));
        }
        Pruebas.tocar(a.findViewById(R.id.wheel), vueltas);
        assertEquals(70, a.wheel.getModel().getCurrentNick());
        // Nick 70 is the top and maps to the full strength of 1000.
        assertEquals(1000, a.bb.getRoundedStrength());
    }

    @Test
    public void sinMusicaLoDiceYElBotonDelEcualizadorAvisa() {
        Equalizer_Activity a = Pruebas.abrir(Equalizer_Activity.class);
        assertEquals("No music on device", texto(a));
        Pruebas.pulsar(a.findViewById(R.id.iv_boton));
        assertEquals("You must have music to use the equalizer", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ly_eq).getVisibility());
        Pruebas.pulsar(a.findViewById(R.id.iv_play));
        Pruebas.pulsar(a.findViewById(R.id.iv_next));
        // With no songs, play and next leave the message in place.
        assertEquals("No music on device", texto(a));
    }

    @Test
    public void desactivarBloqueaLosControlesHastaActivarDeNuevo() throws Exception {
        cancion("Music/uno.mp3");
        Equalizer_Activity a = Pruebas.abrir(Equalizer_Activity.class);
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        View interfaz = a.findViewById(R.id.ly_interfaz), ajustes = a.findViewById(R.id.ly_setts);
        View volumen = a.findViewById(R.id.sb_volume), banda = a.findViewById(R.id.sb_120);
        Pruebas.pulsar(a.findViewById(R.id.iv_setts));
        assertEquals(View.GONE, interfaz.getVisibility());
        assertEquals(View.VISIBLE, ajustes.getVisibility());
        Pruebas.pulsar(a.findViewById(R.id.iv_activate));
        // After one press the button shows the activate image, meaning the equalizer is now off.
        assertEquals(R.mipmap.splas_3_activate, imagen(a.findViewById(R.id.iv_activate)));
        Pruebas.pulsar(a.findViewById(R.id.iv_backMenu));
        assertEquals(View.VISIBLE, interfaz.getVisibility());
        assertEquals(View.GONE, ajustes.getVisibility());
        // The blocking overlay f_bloq appears once back on the main interface.
        assertEquals(View.VISIBLE, a.findViewById(R.id.f_bloq).getVisibility());

        int antes = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Pruebas.tocar(volumen, 0.5f, 0f);
        // With the overlay up, the volume, band and wheel touches below change nothing; the wheel
        // stays at nick 1.
        assertEquals(antes, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        Pruebas.pulsar(a.findViewById(R.id.iv_boton));
        Pruebas.esperar(() -> banda.getHeight() > 0);
        Pruebas.tocar(banda, 0.5f, 0f);
        assertEquals(0, a.eq.getBandLevel((short) 0));
        Pruebas.tocar(a.findViewById(R.id.wheel), 1f, 0.5f, 0.5f, 1f);
        assertEquals(1, a.wheel.getModel().getCurrentNick());

        Pruebas.pulsar(a.findViewById(R.id.iv_setts));
        Pruebas.pulsar(a.findViewById(R.id.iv_activate));
        // A second press shows the deactivate image again.
        assertEquals(R.mipmap.splas_3_deactivate, imagen(a.findViewById(R.id.iv_activate)));
        Pruebas.pulsar(a.findViewById(R.id.iv_backMenu));
        assertEquals(View.GONE, a.findViewById(R.id.f_bloq).getVisibility());
        Pruebas.tocar(banda, 0.5f, 0f);
        // Once unblocked, the top of sb_120 sets band 0 to 1500.
        assertEquals(1500, a.eq.getBandLevel((short) 0));

        Pruebas.pulsar(a.findViewById(R.id.iv_setts));
        Pruebas.pulsar(a.findViewById(R.id.iv_changeskin));
        assertEquals(Skin_Activity.class.getName(), Pruebas.siguiente(a));
    }

    @Test
    public void unaCancionQueNoSePuedeLeerNoCierraElEcualizador() throws Exception {
        File rota = cancion("Music/rota.mp3");
        // Setting this file as the data source makes the player throw an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(rota.getAbsolutePath()), new IOException());
        Equalizer_Activity a = Pruebas.abrir(Equalizer_Activity.class);
        assertEquals("rota.mp3", texto(a));
        // como en el movil: preparar un reproductor sin cancion lanza
        shadowOf(a.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Pruebas.pulsar(a.findViewById(R.id.iv_next));
        Pruebas.pulsar(a.findViewById(R.id.iv_play));
        assertFalse(a.mediaPlayer.isPlaying());
    }

    @Test
    @Config(shadows = OchoBandas.class)
    public void conMasBandasQueSlidersSeAbreConLosCinco() throws Exception {
        cancion("Music/uno.mp3");
        Equalizer_Activity a = Pruebas.abrir(Equalizer_Activity.class);
        // Eight reported bands still produce the equalizer screen with its sliders shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sb_14).getVisibility());
    }
}
