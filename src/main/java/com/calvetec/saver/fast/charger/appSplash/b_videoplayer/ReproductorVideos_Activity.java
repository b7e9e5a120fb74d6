/*
 * Plays a list of video files whose paths arrive in the launching intent, starting at the index
 * passed with them, on a full-screen screen with play/pause, 15-second skips, a seek bar and
 * previous/next buttons that wrap around the list. The paths are turned into Videos entries named
 * after the file, and the shared index pos picks the title, the VideoView source and the path used
 * for favorites lookups. A Handler loop every 100 ms copies position and duration into the
 * SeekBar, while user drags seek the video. Favorites live in a SQLite table Favoritos whose codes
 * come from a counter kept in SharedPreferences, and each previous/next rescans that table to set
 * esFavorito. The database helper, timer and metadata retriever are released in onDestroy.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.FavoritosSQLiteHelper;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.Videos;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils.Videos_database;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import java.io.File;
import java.util.ArrayList;

public class ReproductorVideos_Activity extends ActivityRaldeVex {
    VideoView vv_video;
    ImageView img_btn_retroceder, img_btn_avanzar, img_btn_play_pause,
            img_btn_salir, img_btn_video_siguiente, img_btn_add_favoritos, img_btn_video_anterior;
    TextView txt_titulo;
    LinearLayout ll_barra_movil;
    SeekBar barra_movil;
    Intent intent;
    /**
     * reproduciendo tracks whether the buttons last started playback; it picks what play/pause
     * does and which icon shows, and completion or a skip past the end sets it back to false.
     * esFavorito says whether the path at pos is already in Favoritos and keeps the add button
     * from inserting twice.
     */
    boolean reproduciendo = false, esFavorito = false;
    /**
     * Raw paths from the "lista" extra, kept index-aligned with lista_videos; favorite checks and
     * inserts compare against these strings, not the absolute paths stored in Videos.
     */
    ArrayList<String> lista_rutas;
    ArrayList<Videos> lista_videos;
    MediaMetadataRetriever metaRetriver;
    /**
     * Index into both lists, taken from the "pos" extra; the previous/next handlers keep it within
     * 0 to size-1 by wrapping.
     */
    int pos;

    /**
     * Built while the activity is constructed, so it posts to the main thread and the timer task
     * may touch views.
     */
    private Handler mHandler = new Handler();
    SharedPreferences prefs;
    FavoritosSQLiteHelper usdbh;
    SQLiteDatabase db;
    /**
     * Next code to insert into Favoritos, persisted under "cod_fav" in PrefMaxPlayer and starting
     * at 1 when the key is absent.
     */
    int cod_fav;

    //PUBLICIDAD
    SharedPreferences prefe;
    /**
     * In-memory copy of the "publi" preference, bumped by every previous/next click.
     */
    int contador;

    @Override
    protected void onCreateMethodContent() {
        // Window features must be requested before setContentView, so this must stay ahead of the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_2_reproductor_videos);
        setBanner(R.id.huecobanner);

        //PUBLICIDAD
        //--------------------------------------------------------------------------
        prefe = getSharedPreferences("PrefsPub_HDVideoPlayer", MODE_PRIVATE);
        //--------------------------------------------------------------------------

        //PONER A 0 EL CONTADOR
        prefe.edit().putInt("publi", 0).commit();
        // Reads back the 0 just committed, so the count restarts at 0 every time this screen is
        // created.
        contador = prefe.getInt("publi", 0);

        //INICIALIZACION DE VARIABLES
        //--------------------------------------------------------------------------
        txt_titulo = (TextView) findViewById(R.id.txt_titulo);
        vv_video = (VideoView) findViewById(R.id.vv_video);

        ll_barra_movil = (LinearLayout) findViewById(R.id.ll_barra_movil);
        barra_movil = (SeekBar) findViewById(R.id.barra_movil);
        img_btn_video_anterior = (ImageView) findViewById(R.id.img_btn_video_anterior);
        img_btn_add_favoritos = (ImageView) findViewById(R.id.img_btn_add_favoritos);
        img_btn_video_siguiente = (ImageView) findViewById(R.id.img_btn_video_siguiente);
        img_btn_salir = (ImageView) findViewById(R.id.img_btn_salir);
        img_btn_retroceder = (ImageView) findViewById(R.id.img_btn_retroceder);
        img_btn_play_pause = (ImageView) findViewById(R.id.img_btn_play_pause);
        img_btn_avanzar = (ImageView) findViewById(R.id.img_btn_avanzar);
        //--------------------------------------------------------------------------

        //INICIALIZACION DE LA BASE DE DATOS
        lista_videos = new ArrayList<>();
        lista_rutas = new ArrayList<>();
        metaRetriver = new MediaMetadataRetriever();
        // The launching intent must carry the "lista" and "pos" extras; this replaces the empty
        // list created just above.
        lista_rutas = getIntent().getStringArrayListExtra("lista");
        // pos must fall within the list, because the title and initial video are read with
        // get(pos).
        pos = getIntent().getExtras().getInt("pos");
        prefs = getSharedPreferences("PrefMaxPlayer", Context.MODE_PRIVATE);
        cod_fav = prefs.getInt("cod_fav", 1);
        // Database "DBFavoritos" at version 1; the writable handle stays open for the whole screen
        // and is closed with the helper in onDestroy.
        usdbh = new FavoritosSQLiteHelper(this, "DBFavoritos", null, 1);
        db = usdbh.getWritableDatabase();
        ll_barra_movil.setVisibility(View.VISIBLE);

        Log.e("AVISOERROR", "Tamaño lista -->" + lista_rutas.size());
        //CREO LA LISTA DE VIDEOS A PARTIR DE LAS RUTAS RECIBIDAS
        for (int i = 0; i < lista_rutas.size(); i++) {
            // getName gives the last path segment, so "/sdcard/Movies/a.mp4" is listed as "a.mp4".
            File ruta = new File(lista_rutas.get(i));
            Log.e("AVISOERROR", "RUTA-->" + i + "--" + ruta.getAbsolutePath());
            Videos v = new Videos();
            v.setRuta(ruta.getAbsolutePath());
            try {
                v.setNombre(ruta.getName());
            } catch (Exception e) {
                v.setNombre("Unknown Name");
            }
            lista_videos.add(v);
        }

        //TITULO Y VIDEO INICIAL
        //-------------------------------------------------------------------------------
        txt_titulo.setText(lista_videos.get(pos).getNombre());
        // Text size is one twentieth of the screen width in pixels with integer division, e.g.
        // 1080 px wide gives 54 px.
        txt_titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 20);

        vv_video.setVideoPath(lista_videos.get(pos).getRuta());
        // Once prepared, the duration in milliseconds becomes the seek bar maximum, so bar
        // progress is in milliseconds too.
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                barra_movil.setMax(vv_video.getDuration());
            }

        });

        //ON COMPLETION DEL VIDEO
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the video is rewound to the start and paused, and the play icon
                // returns so the next press replays it.
                vv_video.seekTo(0);
                vv_video.pause();
                reproduciendo = false;
                img_btn_play_pause.setImageResource(R.mipmap.splas_2_boton_play);
            }
        });

        //SEEBAR (BARRA MOVIL)
        barra_movil.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the timer's own setProgress calls arrive with fromUser
                // false, otherwise every tick would seek.
                if (fromUser) {
                    vv_video.seekTo(progress);
                }
            }
        });
        // Starts the 100 ms refresh loop that runs until onDestroy removes it.
        updateProgressBar();

        //VIDEO ANTERIOR
        img_btn_video_anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backwards, e.g. from pos 0 in a list of 5 to pos 4.
                pos--;
                if (pos < 0) {
                    pos = lista_videos.size() - 1;
                }
                // The counter is committed on each click and its value taken modulo 3, e.g. the
                // fourth click in this screen gives 4 % 3 = 1.
                contador++;
                prefe.edit().putInt("publi", contador).commit();
                int res = prefe.getInt("publi", 1) % 3;

                //MIRAR SI EXISTE EN LOS FAVORITOS
                //----------------------------------------------
                ArrayList<Videos_database> sitios_abiertos = new ArrayList<>();
                boolean existe = false;
                try {
                    //FECTHALL
                    Cursor c = db.rawQuery("SELECT cod_fav, ruta FROM Favoritos", null);
                    while (c.moveToNext()) {
                        Videos_database sitios_abiertos_actualizado =
                                new Videos_database(c.getInt(0), c.getString(1));
                        sitios_abiertos.add(sitios_abiertos_actualizado);
                    }
                    c.close();
                    for (int i = 0; i < sitios_abiertos.size() && !existe; i++) {
                        if (sitios_abiertos.get(i).getRuta().equals(lista_rutas.get(pos))) {
                            existe = true;
                        }
                    }
                } catch (SQLiteException sqlex) {
                    Log.e("ERROR", "ERROR DE BASE DE DATOS");
                }
                // In this handler only the favorite case changes the icon image.
                if (existe) {
                    img_btn_add_favoritos.setImageResource(R.mipmap.splas_2_boton_add_fav_transp);
                    esFavorito = true;
                } else {
                    esFavorito = false;
                }
                //----------------------------------------------

                txt_titulo.setText(lista_videos.get(pos).getNombre());

                // Loads the new video and re-registers the prepared listener so the seek bar
                // maximum follows the new duration.
                vv_video.setVideoPath(lista_videos.get(pos).getRuta());
                vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        barra_movil.setMax(vv_video.getDuration());
                    }

                });
            }
        });

        //AÑADIMOS A FAVORITOS
        img_btn_add_favoritos.setVisibility(View.GONE);
        img_btn_add_favoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts only when the current video is not already marked, then switches to the
                // favorite icon.
                if (!esFavorito) {
                    esFavorito = true;
                    guardarVideoFavoritos(pos);
                    img_btn_add_favoritos.setImageResource(R.mipmap.splas_2_boton_add_fav_transp);
                }
            }
        });

        //VIDEO SIGUIENTE
        img_btn_video_siguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps forwards, e.g. past the last of 5 videos back to pos 0.
                pos++;
                if (pos >= lista_videos.size()) {
                    pos = 0;
                }
                contador++;
                prefe.edit().putInt("publi", contador).commit();
                int res = prefe.getInt("publi", 1) % 3;

                //MIRAR SI EXISTE EN LOS FAVORITOS
                //----------------------------------------------
                ArrayList<Videos_database> sitios_abiertos = new ArrayList<>();
                boolean existe = false;
                try {
                    //FECTHALL
                    Cursor c = db.rawQuery("SELECT cod_fav, ruta FROM Favoritos", null);
                    while (c.moveToNext()) {
                        Videos_database sitios_abiertos_actualizado =
                                new Videos_database(c.getInt(0), c.getString(1));
                        sitios_abiertos.add(sitios_abiertos_actualizado);
                    }
                    c.close();
                    for (int i = 0; i < sitios_abiertos.size() && !existe; i++) {
                        if (sitios_abiertos.get(i).getRuta().equals(lista_rutas.get(pos))) {
                            existe = true;
                        }
                    }
                } catch (SQLiteException sqlex) {
                    Log.e("ERROR", "ERROR DE BASE DE DATOS");
                }
                // Unlike the previous-video handler, both branches here set the icon, so it always
                // matches the new video.
                if (existe) {
                    img_btn_add_favoritos.setImageResource(R.mipmap.splas_2_boton_add_fav_transp);
                    esFavorito = true;
                } else {
                    img_btn_add_favoritos.setImageResource(R.mipmap.splas_2_boton_add_fav);
                    esFavorito = false;
                }
                //----------------------------------------------

                txt_titulo.setText(lista_videos.get(pos).getNombre());
                vv_video.setVideoPath(lista_videos.get(pos).getRuta());
                vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        barra_movil.setMax(vv_video.getDuration());
                    }
                });
            }
        });

        //SALIR
        img_btn_salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                salir();
            }
        });

        //RETROCEDER
        img_btn_retroceder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps back 15 s, clamped to the start: at 10 000 ms, 10 000 - 15 000 is
                // negative, so it seeks to 0.
                if ((vv_video.getCurrentPosition() - 15000) > 0) {
                    Log.e("AVISO", "RETROCEDO 15");
                    vv_video.seekTo(vv_video.getCurrentPosition() - 15000);
                } else {
                    Log.e("AVISO", "RETROCEDO HASTA EL PRINCIPIO");
                    vv_video.seekTo(0);
                }
            }
        });

        //PLAY/PAUSE
        img_btn_play_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!reproduciendo) {
                    vv_video.start();
                    reproduciendo = true;
                    img_btn_play_pause.setImageResource(R.mipmap.splas_2_boton_pause);
                } else {
                    vv_video.pause();
                    reproduciendo = false;
                    img_btn_play_pause.setImageResource(R.mipmap.splas_2_boton_play);
                }
            }
        });

        //AVANZAR
        img_btn_avanzar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps ahead 15 s and resumes playback if that lands before the end; otherwise
                // playback stops and rewinds, e.g. at 50 000 of 60 000 ms the target 65 000 is not
                // below 60 000, so it goes to 0 paused.
                if ((vv_video.getCurrentPosition() + 15000) < vv_video.getDuration()) {
                    Log.e("AVISO", "AVANZO 15");
                    vv_video.seekTo(vv_video.getCurrentPosition() + 15000);
                    vv_video.start();
                    reproduciendo = true;
                    img_btn_play_pause.setImageResource(R.mipmap.splas_2_boton_pause);
                } else {
                    Log.e("AVISO", "AVANZO HASTA EL FINAL");
                    vv_video.pause();
                    reproduciendo = false;
                    vv_video.seekTo(0);
                    img_btn_play_pause.setImageResource(R.mipmap.splas_2_boton_play);
                }
            }
        });
    }

    @Override
    protected void onBackPressedMethodContent() {
        // Back returns to the main menu screen through the RaldeVex helper.
        RaldeVex.onBackActivity(ReproductorVideos_Activity.this, Splash_2_MenuPrincipal_Activity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the loop from touching views after destruction; closing the
        // helper also closes db.
        mHandler.removeCallbacks(updateTimeTask);
        usdbh.close();
        try {
            // Any exception from releasing the retriever is swallowed so teardown continues.
            metaRetriver.release();
        } catch (Exception e) {
        }
    }

    //METODOS
    private void updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Reposts itself after every run, refreshing progress and maximum about every 100 ms; the
     * maximum is reapplied each tick so it follows whichever video is loaded.
     */
    private Runnable updateTimeTask = new Runnable() {

        public void run() {
            barra_movil.setProgress(vv_video.getCurrentPosition());
            barra_movil.setMax(vv_video.getDuration());
            mHandler.postDelayed(this, 100);
        }
    };

    private void salir() {
        onBackPressed();
    }

    /**
     * Rescans Favoritos for the path at posicion, inserts it with the current cod_fav if absent,
     * then advances and persists the counter, e.g. cod_fav 3 stores row (3, path) and saves 4. A
     * toast reports whether it was added or already present.
     */
    public void guardarVideoFavoritos(int posicion) {
        //COMPROBACION DE QUE NO EXISTA YA EN BASE DE DATOS
        ArrayList<Videos_database> sitios_abiertos = new ArrayList<>();
        boolean existe = false;
        try {
            //FECTHALL
            Cursor c = db.rawQuery("SELECT cod_fav, ruta FROM Favoritos", null);
            while (c.moveToNext()) {
                Videos_database sitios_abiertos_actualizado =
                        new Videos_database(c.getInt(0), c.getString(1));
                sitios_abiertos.add(sitios_abiertos_actualizado);
            }
            c.close();
            for (int i = 0; i < sitios_abiertos.size() && !existe; i++) {
                if (sitios_abiertos.get(i).getRuta().equals(lista_rutas.get(posicion))) {
                    existe = true;
                }
            }
        } catch (SQLiteException sqlex) {
            Log.e("ERROR", "ERROR DE BASE DE DATOS");
        }

        if (!existe) {
            //SI NO ESTÁ REPETIDO SE GUARDA
            if (db != null) {
                //GUARDAR EN BASE DE DATOS
                db.execSQL("INSERT INTO Favoritos (cod_fav,ruta) VALUES (?, ?)",
                        new Object[]{cod_fav, lista_rutas.get(posicion)});
                // Advances only after execSQL returns, so a failed insert, which throws, leaves
                // the counter unchanged.
                cod_fav = cod_fav + 1;

                //SHAREDPREFERENCES DEL CONTADOR DE CODIGO
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("cod_fav", cod_fav);
                editor.commit();
            }
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "This video is already in favorites", Toast.LENGTH_SHORT).show();
        }
    }
}
