/*
 * Shows a fullscreen loading animation and an ad banner, then scans the MediaStore external and
 * internal video tables on the main thread and collects the file path of every row. Five seconds
 * later it passes that path list under the extra "lista" to ListadoVideos_Activity and finishes.
 * The scan finishes inside onCreate before the delayed launch is posted, so the launch always
 * reads a complete lista_rutas.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.RaldeVex;

import java.io.File;
import java.util.ArrayList;

public class Cargando_Activity extends Activity {

    Intent i;

    ArrayList<File> lista_archivos;
    ArrayList<String> lista_rutas;

    ImageView img_cargando;
    AnimationDrawable anim_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_2_cargando);

        RaldeVex.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

        lista_archivos = new ArrayList();
        lista_rutas = new ArrayList();

        img_cargando = (ImageView)findViewById(R.id.img_cargando);
        img_cargando.setBackgroundResource(R.drawable.splash_2_anim_loading);
        // The cast needs the background resource set above to inflate to an AnimationDrawable; any
        // other drawable would throw a ClassCastException here.
        anim_loading = (AnimationDrawable) img_cargando.getBackground();
        anim_loading.start();

        // BÚSQUEDA DE LOS FICHEROS EN LA MEMORIA DEL DISPOSITIVO
        cargarVideos();

        // LANZA LOS INTENT PARA ABRIR EL LISTADO
        abrirListado();

    }

    /**
     * MÉTODO PARA CARGAR LOS ARCHIVOS DE VIDEO EN EL DISPOSITIVO
     */
    public void cargarVideos(){
        String path = "";

        // The list is reset so that a repeated call does not append the same paths twice. Both
        // queries add to this one list, external rows first and internal rows after.
        lista_rutas = new ArrayList();

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Video.VideoColumns.DATA };
        // With no selection and no sort order, every row comes back in provider order. A null
        // cursor skips this table and leaves the list unchanged.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // size is the cursor's total row count and is the same on every row, not the row's
                // index.
                String size = Integer.toString(cursor.getCount());
                path = cursor.getString(0);
                Log.e("VIDEO",size+" -- "+path);
                lista_rutas.add(path);
            }
            cursor.close();
        }
        Uri internalUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        String [] proj={MediaStore.Images.Media.DATA};
        Cursor finalCursor = getContentResolver().query(internalUri,proj,null,null,null);
        if (finalCursor != null) {
            while (finalCursor.moveToNext()) {
                String size = Integer.toString(finalCursor.getCount());
                path = finalCursor.getString(0);
                Log.e("VIDEO",size+" -- "+path);
                lista_rutas.add(path);
            }
            finalCursor.close();
        }

    }

    /**
     * MÉTODO PARA ABRIR EL LISTADO DE VIDEOS TRAS 5 SEGUNDOS
     */
    public void abrirListado(){
        // A Handler built without a Looper binds to the main thread here, so lanzarIntent runs on
        // the UI thread 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lanzarIntent();
            }
        }, 5000);
    }

    /**
     * LANZA EL INTENT PARA EL LISTADO DE VIDEOS
     */
    private void lanzarIntent(){
        i = new Intent(this, ListadoVideos_Activity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so back cannot return to this
        // loading screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The key "lista" must match the key that ListadoVideos_Activity reads with
        // getStringArrayListExtra.
        i.putStringArrayListExtra("lista", lista_rutas);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The empty body ignores back presses, so the user cannot leave during the wait.
     */
    @Override
    public void onBackPressed() {

    }
}
