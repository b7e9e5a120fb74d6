/*
 * Shows the video paths received under "lista" as a one-column list and lets the adapter open a
 * video in the player or save it to a SQLite favourites table. onCreateMethodContent opens the
 * database, reads the next favourite code from preferences, wraps each path in a File and starts
 * HiloPrepararRecyclerView. That task probes each file off the UI thread with one shared
 * MediaMetadataRetriever and fills lista_videos. It then signals the UI thread once to hide the
 * loader and attach the adapter. Because lista_videos can be shorter than lista_rutas, adapter
 * positions are mapped back to path indexes before the player starts.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.FavoritosSQLiteHelper;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.RVAdapter_videos;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.Videos;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.Videos_database;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import java.io.File;
import java.util.ArrayList;

public class ListadoVideos_Activity extends ActivityRaldeVex {

    LinearLayout ll_cargando;
    RecyclerView rv;
    RVAdapter_videos adap;
    ImageView img_cargando;
    AnimationDrawable anim_loading;

    SQLiteDatabase db;
    FavoritosSQLiteHelper usdbh;
    /**
     * This is the next key to assign in Favoritos. It is kept in "PrefMaxPlayer" under "cod_fav"
     * and is 1 when nothing has been stored yet.
     */
    int cod_fav;
    MediaMetadataRetriever metaRetriver;
    byte[] art;
    HiloPrepararRecyclerView hilo;

    SharedPreferences prefs;

    Intent i;

    ArrayList<Videos> lista_videos = new ArrayList<Videos>();
    ArrayList<File> lista_archivos = new ArrayList<File>();
    /**
     * lista_rutas and lista_archivos line up index by index, while lista_videos holds only the
     * files the retriever could open.
     */
    ArrayList<String> lista_rutas = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // usdbh is assigned only in onCreateMethodContent; closing the helper also closes the db
        // it opened.
        usdbh.close();
    }

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_2_listado_videos);
        setBanner(R.id.huecobanner);

        // RECUPERACIÓN DE PREFERENCIAS
        usdbh = new FavoritosSQLiteHelper(this, "DBFavoritos", null, 1);
        db = usdbh.getWritableDatabase();
        prefs = getSharedPreferences("PrefMaxPlayer", Context.MODE_PRIVATE);
        cod_fav = prefs.getInt("cod_fav", 1);

        // RECUPERACIÓN DE OBJETOS DE INTERFAZ
        rv = (RecyclerView)findViewById(R.id.rv);
        ll_cargando = (LinearLayout)findViewById(R.id.ll_cargando);
        img_cargando = (ImageView)findViewById(R.id.img_cargando);
        img_cargando = (ImageView)findViewById(R.id.img_cargando);
        img_cargando.setBackgroundResource(R.drawable.splash_2_anim_loading);
        anim_loading = (AnimationDrawable) img_cargando.getBackground();
        anim_loading.start();

        // RECUPERACIÓN DE LA LISTA DE RUTAS DE LOS VIDEOS
        lista_rutas = getIntent().getStringArrayListExtra("lista");

        // RELLENAR LOS ITEMS DEL LISTADO
        for(int i = 0; i<lista_rutas.size(); i++){
            // The list read from the intent must be non-null for this loop. Index i here matches
            // index i in lista_rutas, and the background task relies on that when it copies the
            // path.
            lista_archivos.add(new File(lista_rutas.get(i)));
        }

        metaRetriver = new MediaMetadataRetriever();
        // A span count of 1 with vertical orientation gives a plain single-column list.
        GridLayoutManager glm=new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        rv.setLayoutManager(glm);
        hilo = new HiloPrepararRecyclerView();
        // Metadata loading runs off the main thread; the adapter is attached only after the task
        // publishes progress.
        hilo.execute();

    }

    @Override
    protected void onBackPressedMethodContent(){
        RaldeVex.onBackActivity(this, Splash_2_MenuPrincipal_Activity.class, null);
    }

    /**
     * CARGAR LOS VIDEOS EN EL RECYCLERVIEW
     */
    private void cargarListaVideos(){
        // This runs on the UI thread from onProgressUpdate, after lista_videos is fully built.
        ll_cargando.setVisibility(View.GONE);
        anim_loading.stop();
        adap = new RVAdapter_videos(this, lista_videos);
        rv.setAdapter(adap);
    }

    // PUBLIC METHODS..


    /**
     * LANZA EL INTENT PARA LA VISUALIZACIÓN DEL VIDEO
     * @param pos posición del video a reproducir en la lista
     */
    public void abrirVideo(int pos){
        i = new Intent(this, ReproductorVideos_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Adapter positions index lista_videos, which skips unreadable files, so the path's index
        // in the full list is sent instead. Example: paths [a,b,c] with b unreadable give videos
        // [a,c], so pos 1 is c and is sent as 2.
        i.putExtra("pos", lista_rutas.indexOf(lista_videos.get(pos).getRuta())); // POSICIÓN DEL VIDEO A REPRODUCIR EN LA LISTA DE RUTAS
        i.putStringArrayListExtra("lista", lista_rutas); // LISTA DE RUTAS CON LOS VIDEOS
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * GUARDAR EL VIDEO SELECCIONADO EN FAVORITOS
     * @param pos posición del video seleccionado en la lista
     */
    public void guardarVideoFavoritos(int pos){
        ArrayList<Videos_database> lista_vdb=new ArrayList<Videos_database>();
        Videos_database vdb;
        Cursor cursor;
        boolean insertar=true;

        // BUSCAR SI TIENE DUPLICADOS...
        try{
            int i=0;
            // Every stored favourite is loaded and compared by path in Java; SQL does no duplicate
            // check.
            cursor = db.rawQuery("SELECT cod_fav, ruta FROM Favoritos",null);
            while(cursor.moveToNext()){
                vdb = new Videos_database(cursor.getInt(0), cursor.getString(1));
                lista_vdb.add(vdb);
            }
            cursor.close();
            // The scan stops at the first row whose path equals the selected video's path.
            while(i<lista_vdb.size() && insertar==true){
                if(lista_vdb.get(i).getRuta().equals(lista_videos.get(pos).getRuta())){
                    insertar = false;
                }
                i++;
            }
        }catch(SQLiteException ex){
            // After a database error, insertar stays true, so the insert below is still attempted.
            Log.e("ERROR","ERROR DE BASE DE DATOS");
        }

        // INSERTAR EN LA BASE DE DATOS..
        if(insertar==false){
            Toast.makeText(this, "This video is already in favorites", Toast.LENGTH_SHORT).show();
        }else{
            if(db!=null){
                // Values are bound as arguments. The code is then incremented and committed
                // synchronously, so the next favourite gets a new key even after a restart.
                // Example: the first save uses 1 and stores 2.
                db.execSQL("INSERT INTO Favoritos (cod_fav,ruta) VALUES (?, ?)", new Object[]{cod_fav, lista_videos.get(pos).getRuta()});
                cod_fav++; // ACTUALIZAR CÓDIGO
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("cod_fav", cod_fav);
                editor.commit();
            }
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
    }

    // CLASE PRIVADA PARA RECUPERAR LA RUTA DE LOS ARCHIVOS Y VOLCAR LOS DATOS EN LA LISTA
    private class HiloPrepararRecyclerView extends AsyncTask<Void, Integer, Boolean> {
        /**
         * The flag is reset for every file, so one failure drops only that file.
         */
        boolean error = false;
        @Override
        protected Boolean doInBackground(Void... params) {
            for(int i = 0; i<lista_archivos.size(); i++){
                Log.e("AVISO", "RUTA --> "+lista_archivos.get(i).getAbsolutePath());

                // EXTRAER DATOS CORRESPONDIENTES DEL VIDEO...
                error = false;
                // One retriever is reused, and each setDataSource replaces the previous source. A
                // throw marks the file as unreadable, and it is left out of lista_videos.
                try{
                    // SOLO SE RECUPERA EL VIDEO SI NO GENERA ERROR EL METARETRIEVER
                    metaRetriver.setDataSource(lista_archivos.get(i).getPath());
                }catch(Exception ex){
                    error = true;
                    // NO SE RECUPERA EL VIDEO SI HAY ERROR
                }

                if(error==false){
                    Videos vid = new Videos();
                    vid.setRuta(lista_rutas.get(i)); // la misma ruta que en lista_rutas
                    // NOMBRE DEL VIDEO...
                    try{
                        vid.setNombre(lista_archivos.get(i).getName());
                    }catch(Exception ex){
                        vid.setNombre("Unknown Name");
                    }
                    // DURACIÓN DEL VIDEO
                    try{
                        // The duration is the retriever's string of milliseconds, or the fallback
                        // text if extraction throws.
                        vid.setDuracion(metaRetriver
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    }catch(Exception ex){
                        vid.setDuracion("Unknown Duration");
                    }
                    lista_videos.add(vid);
                }
            }

            try{
                // The retriever is released once, after every file has been probed, and cannot be
                // used again afterwards.
                metaRetriver.release();
            }catch(Exception ex){
            }
            // publishProgress makes onProgressUpdate run on the UI thread. The value 0 is never
            // read and serves only as a completion signal.
            publishProgress(0);

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            cargarListaVideos();
        }
    }

}
