/*
 * Tests the video mini-app end to end against a fake phone. A content provider stands in for
 * MediaStore and returns file paths. ShadowMediaMetadataRetriever holds each file's duration, size
 * and middle frame, and throws for roto.mp4 so it counts as unreadable. The flow is: the menu asks
 * for storage permissions, Cargando reads the paths and opens the list after 5 seconds, and the
 * list shows only readable videos with duration and thumbnail. The player plays, seeks and moves
 * between videos. The helpers chain these screens by reopening each started intent as the next
 * activity.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvetec.saver.fast.charger.Pruebas;
import com.calvetec.saver.fast.charger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    // El MediaStore del telefono: las rutas de sus videos en la memoria externa
    public static class MediaStoreDelTelefono extends ContentProvider {
        /**
         * Each query returns one row per path, in list order; the list is filled right after
         * registration.
         */
        final ArrayList<String> rutas = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] proyeccion, String sel, String[] args, String orden) {
            // Any URI other than external videos gets a null cursor.
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor c = new MatrixCursor(proyeccion);
            // addRow needs one value per column, so this works when the caller projects exactly
            // one column, the path.
            for (String ruta : rutas) c.addRow(new Object[]{ruta});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    String playa, montana, roto;
    /**
     * One shared 32x24 bitmap is every video's frame, so the thumbnail check can compare against
     * it with sameAs.
     */
    final Bitmap fotograma = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);

    /**
     * Runs before each test: three empty files under Movies, registered in the provider in the
     * order playa, montana, roto.
     */
    @Before
    public void videosDelTelefono() throws Exception {
        playa = video("playa.mp4", 83000);
        montana = video("montana.mp4", 605000);
        roto = video("roto.mp4", 0); // el lector de metadatos no lo puede abrir
        // Throwing for roto's data source is how an unreadable video is simulated; it still exists
        // as a file and in the provider.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(roto), new IllegalArgumentException());
        // setupContentProvider registers a new instance under MediaStore.AUTHORITY and returns it,
        // so its paths can be filled in place.
        Robolectric.setupContentProvider(MediaStoreDelTelefono.class, MediaStore.AUTHORITY)
                .rutas.addAll(Arrays.asList(playa, montana, roto));
    }

    private String video(String nombre, int ms) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/" + nombre);
        f.getParentFile().mkdirs();
        f.createNewFile();
        String ruta = f.getPath();
        // Metadata is keyed by path; the duration is the milliseconds as a decimal string.
        ShadowMediaMetadataRetriever.addMetadata(ruta, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaMetadataRetriever.addMetadata(ruta, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(ruta, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The frame time is in microseconds at half the duration: for playa, 83000 / 2 ms gives
        // 41,500,000 µs.
        ShadowMediaMetadataRetriever.addFrame(ruta, ms / 2 * 1000L, fotograma);
        return ruta;
    }

    // Del cargador al listado ya relleno
    private ListadoVideos_Activity listado() {
        // Cargando opens the list only after 5 seconds, so the main looper is advanced 5 s and the
        // started intent becomes the list.
        Cargando_Activity cargando = Pruebas.abrir(Cargando_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListadoVideos_Activity listado = Pruebas.abrir(ListadoVideos_Activity.class,
                shadowOf(cargando).getNextStartedActivity());
        RecyclerView rv = (RecyclerView) listado.findViewById(R.id.rv);
        // Two rows means all three paths were read and roto was dropped.
        Pruebas.esperar(() -> rv.getChildCount() == 2);
        return listado;
    }

    private View fila(ListadoVideos_Activity listado, int pos, int id) {
        RecyclerView rv = (RecyclerView) listado.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; after
        // listado() both rows are.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private ReproductorVideos_Activity reproductor(int pos) {
        ListadoVideos_Activity listado = listado();
        fila(listado, pos, R.id.img_btn_play).performClick();
        return Pruebas.abrir(ReproductorVideos_Activity.class, shadowOf(listado).getNextStartedActivity());
    }

    private static String texto(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Mimics the system permission dialog's answer, giving both permissions the same result.
     */
    private static Intent respuesta(String[] permisos, int resultado) {
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permisos)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{resultado, resultado});
    }

    @Test
    public void elMenuPideLosPermisosYConEllosVideosAbreElCargador() {
        String[] permisos = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Splash_2_MenuPrincipal_Activity menu = Pruebas.abrir(Splash_2_MenuPrincipal_Activity.class);
        ShadowActivity.PermissionsRequest pedidos = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Arrays.asList(permisos), Arrays.asList(pedidos.requestedPermissions));

        // El usuario los rechaza en el dialogo del sistema: el boton vuelve a pedirlos y no abre nada
        Intent dialogo = shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).receiveResult(dialogo, Activity.RESULT_OK, respuesta(permisos, PackageManager.PERMISSION_DENIED));
        menu.findViewById(R.id.img_btn_videos).performClick();
        dialogo = shadowOf(menu).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialogo.getAction());
        // The re-request is the only thing the button starts while permissions are denied.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Los acepta
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permisos);
        shadowOf(menu).receiveResult(dialogo, Activity.RESULT_OK, respuesta(permisos, PackageManager.PERMISSION_GRANTED));
        menu.findViewById(R.id.img_btn_videos).performClick();
        assertEquals(Cargando_Activity.class.getName(), Pruebas.siguiente(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void elCargadorLeeLosVideosDelTelefonoYA5SegundosAbreElListado() {
        Cargando_Activity cargando = Pruebas.abrir(Cargando_Activity.class);
        // 4900 ms is not enough; the next 100 ms reaches 5000 ms and the list opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(Pruebas.siguiente(cargando));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent i = shadowOf(cargando).getNextStartedActivity();
        assertEquals(ListadoVideos_Activity.class.getName(), i.getComponent().getClassName());
        // The intent carries all three paths in provider order, roto included; the list does the
        // filtering.
        assertEquals(Arrays.asList(playa, montana, roto), i.getStringArrayListExtra("lista"));
        assertTrue(cargando.isFinishing());
    }

    @Test
    public void elListadoMuestraLosVideosLegiblesYPlayAbreElReproductor() {
        ListadoVideos_Activity listado = listado(); // roto.mp4 no aparece
        assertEquals(2, ((RecyclerView) listado.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("playa.mp4", texto(fila(listado, 0, R.id.txt_titulo)));
        // 83000 ms is 1 min 23 s, shown as " 1:23" with the minutes space-padded; 605000 ms is 10
        // min 5 s, shown as "10:05" with zero-padded seconds.
        assertEquals(" 1:23", texto(fila(listado, 0, R.id.txt_duracion)));
        assertEquals("montana.mp4", texto(fila(listado, 1, R.id.txt_titulo)));
        assertEquals("10:05", texto(fila(listado, 1, R.id.txt_duracion)));
        ImageView miniatura = (ImageView) fila(listado, 1, R.id.img_miniatura);
        assertTrue(((BitmapDrawable) miniatura.getDrawable()).getBitmap().sameAs(fotograma));

        fila(listado, 1, R.id.img_btn_play).performClick();
        Intent i = shadowOf(listado).getNextStartedActivity();
        assertEquals(ReproductorVideos_Activity.class.getName(), i.getComponent().getClassName());
        ReproductorVideos_Activity r = Pruebas.abrir(ReproductorVideos_Activity.class, i);
        assertEquals("montana.mp4", texto(r.findViewById(R.id.txt_titulo)));
        assertEquals(montana, shadowOf((VideoView) r.findViewById(R.id.vv_video)).getVideoPath());
    }

    @Test
    public void favoritosGuardaElVideoYUnaSegundaVezDiceQueYaEsta() {
        // A fresh listado() opens new activities, yet the second tap below still finds playa
        // saved.
        fila(listado(), 0, R.id.img_btn_fav).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // Otra vez, con el listado abierto de nuevo: la base de datos lo recuerda
        ListadoVideos_Activity listado = listado();
        fila(listado, 0, R.id.img_btn_fav).performClick();
        assertEquals("This video is already in favorites", ShadowToast.getTextOfLatestToast());
        // A different video is still added normally.
        fila(listado, 1, R.id.img_btn_fav).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elReproductorReproducePausaAvanzaRetrocedeBuscaYSale() {
        ReproductorVideos_Activity r = reproductor(0);
        VideoView vv = (VideoView) r.findViewById(R.id.vv_video);
        shadowOf(vv).setDuration(83000); // lo que sabe el reproductor al preparar playa.mp4
        ImageView play = (ImageView) r.findViewById(R.id.img_btn_play_pause);
        SeekBar barra = (SeekBar) r.findViewById(R.id.barra_movil);

        play.performClick();
        assertTrue(vv.isPlaying());
        assertEquals(R.mipmap.splas_2_boton_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        r.findViewById(R.id.img_btn_avanzar).performClick();
        // Each forward tap jumps 15000 ms.
        assertEquals(15000, vv.getCurrentPosition());
        // 200 ms of main-looper time lets the periodic bar update copy the video's duration and
        // position into the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(83000, barra.getMax());
        assertEquals(15000, barra.getProgress());
        // El usuario mueve la barra
        barra.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The key step moves progress forward, and the change is pushed into the video position.
        int p = barra.getProgress();
        assertTrue(p > 15000);
        assertEquals(p, vv.getCurrentPosition());
        r.findViewById(R.id.img_btn_retroceder).performClick();
        assertEquals(p - 15000, vv.getCurrentPosition());
        r.findViewById(R.id.img_btn_retroceder).performClick();
        // Going back from below 15000 stops at 0 instead of going negative.
        assertEquals(0, vv.getCurrentPosition());

        // Avanzar pasado el final para y vuelve al principio
        for (int i = 0; i < 5; i++) r.findViewById(R.id.img_btn_avanzar).performClick();
        assertEquals(75000, vv.getCurrentPosition());
        r.findViewById(R.id.img_btn_avanzar).performClick();
        assertFalse(vv.isPlaying());
        assertEquals(0, vv.getCurrentPosition());
        assertEquals(R.mipmap.splas_2_boton_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        // Two taps play and then pause again.
        play.performClick();
        assertFalse(vv.isPlaying());

        r.findViewById(R.id.img_btn_salir).performClick();
        assertEquals(Splash_2_MenuPrincipal_Activity.class.getName(), Pruebas.siguiente(r));
        assertTrue(r.isFinishing());
    }

    @Test
    public void anteriorYSiguienteDanLaVuelta() {
        ReproductorVideos_Activity r = reproductor(0);
        VideoView vv = (VideoView) r.findViewById(R.id.vv_video);
        // From the first video, previous wraps to the last path, roto, which the player still
        // receives though the list hides it.
        r.findViewById(R.id.img_btn_video_anterior).performClick();
        assertEquals("roto.mp4", texto(r.findViewById(R.id.txt_titulo)));
        assertEquals(roto, shadowOf(vv).getVideoPath());
        r.findViewById(R.id.img_btn_video_siguiente).performClick();
        assertEquals("playa.mp4", texto(r.findViewById(R.id.txt_titulo)));
        // Next wraps from the last path back to playa, then on to montana.
        r.findViewById(R.id.img_btn_video_siguiente).performClick();
        assertEquals("montana.mp4", texto(r.findViewById(R.id.txt_titulo)));
        assertEquals(montana, shadowOf(vv).getVideoPath());
    }

    @Test
    public void alDestruirElReproductorLaBarraDejaDeActualizarse() {
        ListadoVideos_Activity listado = listado();
        fila(listado, 0, R.id.img_btn_play).performClick();
        ActivityController<ReproductorVideos_Activity> c = Robolectric.buildActivity(ReproductorVideos_Activity.class,
                shadowOf(listado).getNextStartedActivity()).setup();
        // Destroyed before the duration is known, so a bar update that still ran would set the max
        // to 83000.
        c.destroy();
        shadowOf((VideoView) c.get().findViewById(R.id.vv_video)).setDuration(83000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotEquals(83000, ((SeekBar) c.get().findViewById(R.id.barra_movil)).getMax());
    }

    @Test
    public void conUnVideoIlegibleDelanteLaFilaAbreSuVideo() {
        // With roto first, list row 1 is montana while raw position 1 is playa, so this checks
        // rows map to their own paths after filtering.
        Robolectric.setupContentProvider(MediaStoreDelTelefono.class, MediaStore.AUTHORITY)
                .rutas.addAll(Arrays.asList(roto, playa, montana));
        assertEquals(montana, shadowOf((VideoView) reproductor(1).findViewById(R.id.vv_video)).getVideoPath());
    }
}
