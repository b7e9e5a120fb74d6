/*
 * Runs a music-player screen with a five-band equalizer, a bass-boost dial and a volume slider,
 * laid over one MediaPlayer. onCreateMethodContent scans external storage for mp3 and wav files
 * into songList, loads the first one and then attaches Equalizer and BassBoost effects to that
 * player's audio session. The back, next and completion handlers all reuse the same MediaPlayer by
 * resetting it and preparing it asynchronously, so the effects stay bound to one session.
 * cancionActual, songLoaded and mediaPlayer are shared state that every playback handler reads and
 * changes. The look depends on the static Skin_Activity.skinElegido, and onStop, onDestroy and
 * onRestart tear the player down and rebuild the screen.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.Cancion;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.ClickWheel;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.VerticalSeekBar;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.WheelModel;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

@SuppressWarnings("ALL")
public class Equalizer_Activity extends ActivityRaldeVex implements SeekBar.OnSeekBarChangeListener {

  //--------------------------------------------------------------------------------------------------
  //Elementos
  //--------------------------------------------------------------------------------------------------

    @BindView(R.id.ly_interfaz)
    LinearLayout ly_interfaz;
    @BindView(R.id.ly_setts)
    LinearLayout ly_setts;
    @BindView(R.id.ly_volumen)
    LinearLayout ly_volumen;
    @BindView(R.id.ly_eq)
    LinearLayout ly_eq;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;
    @BindView(R.id.sb_volume)
    VerticalSeekBar sb_volume;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_setts)
    ImageView iv_setts;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_activate)
    ImageView iv_activate;
    @BindView(R.id.iv_pantalla)
    ImageView iv_pantalla;
    @BindView(R.id.iv_boton)
    ImageView iv_boton;
    @BindView(R.id.sb_120)
    VerticalSeekBar sb_120;
    @BindView(R.id.sb_460)
    VerticalSeekBar sb_460;
    @BindView(R.id.sb_1)
    VerticalSeekBar sb_1;
    @BindView(R.id.sb_7)
    VerticalSeekBar sb_7;
    @BindView(R.id.sb_14)
    VerticalSeekBar sb_14;
    @BindView(R.id.f_bloq)
    FrameLayout f_bloq;
    @BindView(R.id.tv_pantalla)
    TextView tv_pantalla;

    /**
     * True while the controls are usable; doActivate flips it and shows or hides the f_bloq
     * overlay to match.
     */
    boolean activate;
    /**
     * Number of band sliders the layout offers; any band beyond this count gets no slider.
     */
    static final int MAX_SLIDERS = 5; // Must match the XML layout
    Equalizer eq = null;
    /**
     * Band level range taken from the equalizer; the 0 to 100 defaults only apply if no equalizer
     * is ever created.
     */
    int min_level=0;
    int max_level=100;
    VerticalSeekBar[] sliders = new VerticalSeekBar[MAX_SLIDERS];
    /**
     * How many of the sliders are tied to real bands; stays 0 when no songs are found, so every
     * per-band loop does nothing.
     */
    int num_sliders=0;
    @BindView(R.id.wheel)
    ClickWheel wheel;
    BassBoost bb=null;
    /**
     * Gates play and the equalizer panel; false whenever the current track could not be opened.
     */
    boolean songLoaded;
    AudioManager audioManager;
    int widthpantalla;
    int heightpantalla;
    Bitmap manejador_volumen;
    Bitmap manejador_freqs;
    AnimationDrawable animBarra;
    Typeface tf_text;
    MediaPlayer mediaPlayer;
    ArrayList<Cancion> songList;
    /**
     * Index into songList of the track loaded now; the back and next handlers wrap it around at
     * both ends.
     */
    int cancionActual;

    //--------------------------------------------------------------------------------------------------
    //Creación de la actividad
    //--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreateMethodContent() {

       // The window feature must be requested before setContentView, or Android throws.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_3_activity_equalizer);

        // Binding has to follow setContentView so the annotated views and click handlers resolve
        // against the inflated layout.
        ButterKnife.bind(this);

        setBanner(R.id.hueco_banner);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Screen size in pixels, read before setSkin because that method scales the slider thumbs
        // from these values.
        widthpantalla = display.getWidth();
        heightpantalla = display.getHeight();

        setSkin();

        setFonts();

        ly_interfaz.setVisibility(View.VISIBLE);
        ly_setts.setVisibility(View.GONE);
        ly_volumen.setVisibility(View.VISIBLE);
        ly_eq.setVisibility(View.GONE);
        activate=true;
        iv_activate.setImageResource(R.mipmap.splas_3_deactivate);
        songLoaded=false;
        f_bloq.setVisibility(View.GONE);


        // These are the same views bound to sb_120 through sb_14, held in an array so the band
        // index can be used as the slider index.
        sliders[0] = findViewById(R.id.sb_120);
        sliders[1] = findViewById(R.id.sb_460);
        sliders[2] = findViewById(R.id.sb_1);
        sliders[3] = findViewById(R.id.sb_7);
        sliders[4] = findViewById(R.id.sb_14);

        songList = new ArrayList<>();
        // Replaces the empty list made just above with the recursive scan result.
        songList = getPlayList2(Environment.getExternalStorageDirectory().getAbsolutePath());
        cancionActual=0;

        // Must run before the equalizer is built, because the effects attach to the session of the
        // mediaPlayer that loadSong creates.
        loadSong();


        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //Funcionalidad Volumen
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress maps one to one onto the music stream's volume index, since the slider
                // max is set to the stream max below. Flag 0 changes the volume without showing
                // the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // skinElegido 1 picks the _azul animation and any other value picks the _naranja
                // one.
                if (Skin_Activity.skinElegido == 1) {
                    iv_anim.setImageResource(R.drawable.splash_3_anim_barra_azul);
                } else {
                    iv_anim.setImageResource(R.drawable.splash_3_anim_barra_naranja);
                }

                // The cast requires the chosen drawable to be an animation list, and
                // onStopTrackingTouch reuses this same instance.
                animBarra = (AnimationDrawable) iv_anim.getDrawable();
                animBarra.start();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                animBarra.stop();
                // Shows the first frame again so the bar stops in its resting image instead of
                // mid-animation.
                iv_anim.setImageDrawable(animBarra.getFrame(0));
            }
        });

        // Assigned before the setProgress calls below, so the listener above already finds
        // audioManager set when those calls trigger it.
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));

        // Both the standard and the custom maximum are set, so the vertical bar's drawing and its
        // progress agree on the same scale.
        sb_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setMaximum(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setProgressAndThumb(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setThumb(new BitmapDrawable(getResources(), manejador_volumen));

        // Offset grows with screen height, for example 1920 / 1500 = 1 pixel, and is 0 on screens
        // shorter than 1500 pixels.
        sb_volume.setThumbOffset(heightpantalla/1500);

        // Debug output of the stream volume and slider state after setup.
        Log.e("VOLUME",""+ audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        Log.e("MAX VOLUME",""+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        Log.e("THUMB ACTUAL",""+sb_volume.getProgress());
        Log.e("THUMB MAX",""+sb_volume.getMax());


        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //Funcionalidad Equalizador
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


        sb_120.setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        // Band sliders use a zero thumb offset, unlike the volume slider.
        sb_120.setThumbOffset(0);
        sb_460.setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sb_460.setThumbOffset(0);
        sb_1.setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sb_1.setThumbOffset(0);
        sb_7.setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sb_7.setThumbOffset(0);
        sb_14.setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sb_14.setThumbOffset(0);


        // With no songs the effects are never made, eq and bb stay null, and num_sliders stays 0.
        if(songList.size()>0){

            // Priority 0 equalizer on the player's session. loadSong makes sure mediaPlayer is
            // non-null here, either the created player or an empty one.
            eq = new Equalizer(0,mediaPlayer.getAudioSessionId());
            if (eq!=null) {
                eq.setEnabled(true);
                num_sliders=Math.min(eq.getNumberOfBands(), MAX_SLIDERS); // una banda por slider
                // Levels are in millibels; index 0 is the lowest allowed level and index 1 the
                // highest.
                short[] levels=eq.getBandLevelRange();
                min_level=levels[0];
                max_level=levels[1];
                for (int i=0;i<num_sliders && i<MAX_SLIDERS;i++) {
                    sliders[i].setOnSeekBarChangeListener(this);
                }
            }

            // Hides the sliders that have no band, for example sliders 3 and 4 when the device
            // reports 3 bands.
            for (int j=num_sliders;j<MAX_SLIDERS;j++) sliders[j].setVisibility(View.GONE);

            // Bass boost on the same session, driven by the click wheel below.
            bb= new BassBoost(0, mediaPlayer.getAudioSessionId());

            wheel.getModel().addListener(new WheelModel.Listener() {
                @Override
                public void onDialPositionChanged(WheelModel wheel, int currentPos) {

                    // keep the dial between its limits
                    if (wheel.getCurrentNick() <= 1) wheel.rotate(wheel.getCurrentNick() + 1);
                    // Caps the nick count at 70 so the strength formula below never goes above
                    // 1000.
                    if (wheel.getCurrentNick() > 70) wheel.rotate(-1);

                    bb.setEnabled(true);
                    // Maps nicks 0 to 70 onto BassBoost's 0 to 1000 strength scale, for example
                    // nick 35 gives 35 * 1000 / 70 = 500.
                    bb.setStrength((short)(wheel.getCurrentNick()*1000/70));
                }
            });
            updateSliders();
        }
    }


    @Override
    protected void onBackPressedMethodContent() {
        // Back leaves this screen for the skin chooser through the base activity's helper.
        RaldeVex.onBackActivity(this, Skin_Activity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass's own setup.
        super.onCreate(savedInstanceState);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//Funcionalidad Equalizador
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateSliders(){

        // Reads each band level from the equalizer and moves its slider to match, so the sliders
        // show the current settings after setup or a track change.
        for (int i=0;i<num_sliders;i++) {

            int level=0;
            if (eq!=null)
                level=eq.getBandLevel((short)i);
            // Puts a level of 0 at the middle of the 0 to 100 slider. With a range of -1500 to
            // 1500, level 1500 gives 100 * 1500 / 3000 + 50 = 100, and level 0 gives 50. With no
            // equalizer the level stays 0 and every slider sits at 50.
            int pos=(100*level/(max_level-min_level))+50;
            sliders[i].setProgress(pos);
        }
    }

    /**
     * Opens the track at cancionActual with MediaPlayer.create, which returns a player that is
     * already prepared, and shows its title. An empty or null list leaves a message on screen
     * instead.
     */
    private void loadSong(){

        if(songList!=null){

            if(songList.size()>cancionActual){

                mediaPlayer = MediaPlayer.create(this, Uri.parse(songList.get(cancionActual).getRuta()));
                tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                songLoaded=mediaPlayer!=null; // null si no se puede leer
                if(!songLoaded) mediaPlayer=new MediaPlayer(); // para el ecualizador y pasar a otra

            }else{
                tv_pantalla.setText("No music on device");
                songLoaded=false;
            }
        }else{
            tv_pantalla.setText("No music on device");
            songLoaded=false;
        }
    }

    @OnClick(R.id.iv_play)
    public void doPlay(View v) {

        // Does nothing when no readable track is loaded.
        if(songLoaded){

            if(!mediaPlayer.isPlaying()){

                mediaPlayer.start();

                // Completion moves on to the next track through doNext, which then installs its
                // own completion handler.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        doNext();
                    }
                });

                // Swaps the button to the pause image in the current skin's colour while playing.
                if(Skin_Activity.skinElegido==1)
                    iv_play.setImageResource(R.mipmap.splas_3_pause_azul);
                else
                    iv_play.setImageResource(R.mipmap.splas_3_pause_naranja);

            }else{

                mediaPlayer.pause();

                if(Skin_Activity.skinElegido==1)
                    iv_play.setImageResource(R.mipmap.splas_3_play_azul);
                else
                    iv_play.setImageResource(R.mipmap.splas_3_play_naranja);
            }
        }
    }

    /**
     * Steps to the previous track, wrapping from index 0 to the last one, and reuses the same
     * player so the equalizer and bass boost stay attached.
     */
    @OnClick(R.id.iv_back)
    public void doBack(View v) {

        if (songList != null) {
            if (songList.size() > 0) {

                cancionActual--;

                if (cancionActual < 0)
                    cancionActual = songList.size() - 1;

                // Returns the player to the idle state, which setDataSource requires.
                mediaPlayer.reset();

                // making MediaPlayer again ready by adding initial data.
                try {
                    mediaPlayer.setDataSource(this, Uri.parse(songList.get(cancionActual).getRuta()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // The title still shows on failure, but songLoaded is false, so play does
                    // nothing until another track is picked.
                    tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                    songLoaded=false; // no se puede leer: no se prepara
                    return;
                }

                tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                songLoaded=true;

                // Start waits for the prepared callback because prepareAsync returns before the
                // player is ready. Sliders are refreshed once the new source is prepared.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        updateSliders();

                        mediaPlayer.start();

                        if(Skin_Activity.skinElegido==1)
                            iv_play.setImageResource(R.mipmap.splas_3_pause_azul);
                        else
                            iv_play.setImageResource(R.mipmap.splas_3_pause_naranja);
                    }
                });

                // Later tracks advance through completeEvent rather than doNext.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        completeEvent();
                    }
                });

                // Prepares on a background path; playback begins in the onPrepared callback above.
                mediaPlayer.prepareAsync();
            }
        }
    }

    /**
     * Same flow as doBack but moves forward, wrapping past the last track to index 0. For example,
     * with 3 songs index 2 becomes 0. Bound with no View argument, so it can also be called
     * directly from doPlay's completion handler.
     */
    @OnClick(R.id.iv_next)
    public void doNext(){

        if(songList!=null){
            if(songList.size()>0){

                cancionActual++;

                if(songList.size()<=cancionActual)
                    cancionActual=0;

                mediaPlayer.reset();

                // making MediaPlayer again ready by adding initial data.
                try {
                    mediaPlayer.setDataSource(this, Uri.parse(songList.get(cancionActual).getRuta()));
                } catch (IOException e) {
                    e.printStackTrace();
                    tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                    songLoaded=false; // no se puede leer: no se prepara
                    return;
                }

                tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                songLoaded=true;

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts playback
                        updateSliders();

                        mp.start();

                        if(Skin_Activity.skinElegido==1)
                            iv_play.setImageResource(R.mipmap.splas_3_pause_azul);
                        else
                            iv_play.setImageResource(R.mipmap.splas_3_pause_naranja);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        completeEvent();
                    }
                });

                mediaPlayer.prepareAsync();
            }
        }
    }

    /**
     * Runs when a track ends: it advances and wraps like doNext, then installs itself again as the
     * completion handler, so playback loops through the whole list.
     */
    private void completeEvent(){

        if(songList!=null){
            if(songList.size()>0){

                cancionActual++;

                if(songList.size()<=cancionActual)
                    cancionActual=0;

                mediaPlayer.reset();

                // making MediaPlayer again ready by adding initial data.
                try {
                    mediaPlayer.setDataSource(this, Uri.parse(songList.get(cancionActual).getRuta()));
                } catch (IOException e) {
                    e.printStackTrace();
                    tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                    songLoaded=false; // no se puede leer: no se prepara
                    return;
                }

                tv_pantalla.setText(songList.get(cancionActual).getTitulo());
                songLoaded=true;

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts playback
                        updateSliders();

                        mediaPlayer.start();

                        if(Skin_Activity.skinElegido==1)
                            iv_play.setImageResource(R.mipmap.splas_3_pause_azul);
                        else
                            iv_play.setImageResource(R.mipmap.splas_3_pause_naranja);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        completeEvent();
                    }
                });

                mediaPlayer.prepareAsync();
            }
        }
    }

    private void setFonts() {

        // Tipo de letra y tamaño de texto

        tf_text = Typeface.createFromAsset(getAssets(), "faudio.ttf");
        // Text size scales with screen width, for example 1080 / 18 = 60 pixels.
        tv_pantalla.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 18);
        tv_pantalla.setTypeface(tf_text);

        // Selection is what lets a marquee-style TextView scroll a long title.
        tv_pantalla.setSelected(true);

    }

    /**
     * Chooses the _azul images when skinElegido is 1 and the _naranja images otherwise, then
     * builds the slider thumb bitmaps.
     */
    private void setSkin(){

        if(Skin_Activity.skinElegido==1){

            iv_logo.setImageResource(R.mipmap.splas_3_logo_azul);
            iv_setts.setImageResource(R.mipmap.splas_3_boton_settings_azul);
            iv_pantalla.setImageResource(R.mipmap.splas_3_pantalla_azul);
            iv_back.setImageResource(R.mipmap.splas_3_anterior_azul);
            iv_play.setImageResource(R.mipmap.splas_3_play_azul);
            iv_next.setImageResource(R.mipmap.splas_3_siguiente_azul);
            iv_anim.setImageResource(R.mipmap.splas_3_animazul0);

        }else{
            iv_logo.setImageResource(R.mipmap.splas_3_logo_naranja);
            iv_setts.setImageResource(R.mipmap.splas_3_boton_settings_naranja);
            iv_pantalla.setImageResource(R.mipmap.splas_3_pantalla_naranja);
            iv_back.setImageResource(R.mipmap.splas_3_anterior_naranja);
            iv_play.setImageResource(R.mipmap.splas_3_play_naranja);
            iv_next.setImageResource(R.mipmap.splas_3_siguiente_naranja);
            iv_anim.setImageResource(R.mipmap.splas_3_animnar0);
        }

        manejador_volumen = BitmapFactory.decodeResource(getResources(), R.mipmap.splas_3_manejador_volumen);
        // Thumb size is taken from the screen size, for example 1920x1080 gives 160 by 180 pixels.
        // The freqs thumb below gives 80 by 83.
        manejador_volumen = Bitmap.createScaledBitmap(manejador_volumen, (int)(heightpantalla/12.0f), (int)(widthpantalla/6.0f), false);

        manejador_freqs = BitmapFactory.decodeResource(getResources(), R.mipmap.splas_3_manejador_ecualizadores);
        manejador_freqs = Bitmap.createScaledBitmap(manejador_freqs, (int)(heightpantalla/24.0f), (int)(widthpantalla/13.0f), false);
    }

    @OnClick(R.id.iv_boton)
    public void doBoton(View v) {

        // The equalizer panel can only be opened while a track is loaded; otherwise a toast
        // explains why.
        if(songLoaded){
            // Switches between the volume panel and the equalizer panel, and shows the image for
            // the other panel on the toggle button.
            if(ly_volumen.getVisibility()==View.VISIBLE){

                ly_volumen.setVisibility(View.GONE);
                ly_eq.setVisibility(View.VISIBLE);
                iv_boton.setImageResource(R.mipmap.splas_3_boton_general);

            }else{
                ly_volumen.setVisibility(View.VISIBLE);
                ly_eq.setVisibility(View.GONE);
                iv_boton.setImageResource(R.mipmap.splas_3_boton_equalizer);
            }
        }else{
            Toast.makeText(this, "You must have music to use the equalizer", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_setts)
    public void doSetts(View v) {

        // Hides the player and shows the settings panel; doBackMenu reverses this.
        ly_interfaz.setVisibility(View.GONE);
        ly_setts.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.iv_activate)
    public void doActivate(View v) {

        // Locking disables only the band sliders in use, the volume slider and the wheel, and
        // shows the f_bloq overlay on top.
        if(activate){

            activate=false;
            iv_activate.setImageResource(R.mipmap.splas_3_activate);

            for (int i=0;i<num_sliders;i++)
                sliders[i].setEnabled(false);

            sb_volume.setEnabled(false);

            wheel.setEnabled(false);

            f_bloq.setVisibility(View.VISIBLE);

        }else{

            activate=true;
            iv_activate.setImageResource(R.mipmap.splas_3_deactivate);

            for (int i=0;i<num_sliders;i++)
                sliders[i].setEnabled(true);

            sb_volume.setEnabled(true);

            wheel.setEnabled(true);

            f_bloq.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_backMenu)
    public void doBackMenu(View v) {

        ly_interfaz.setVisibility(View.VISIBLE);
        ly_setts.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_changeskin)
    public void doChangeSkin(View v) {

        // Clears the task and opens the skin chooser, then finishes this screen.
        Intent intent = new Intent(Equalizer_Activity.this, Skin_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Empty click target; a click routed here has no effect.
     */
    public void doNot(View v){
    }

    ArrayList<Cancion> getPlayList2(String rootPath) {
        ArrayList<Cancion> fileList = new ArrayList<>();

        // Recursive search under rootPath for files ending in mp3 or wav. Each match becomes a
        // Cancion holding its file name and absolute path.
        Collection<File> files = FileUtils.listFiles(new File(rootPath), new String[]{"mp3", "wav"}, true);
        for (File file : files) {
            fileList.add(new Cancion(file.getName(), file.getAbsolutePath()));
        }
        return fileList;
    }

    /**
     * Recursive scan that keeps only names ending in .mp3. Any exception, including a folder that
     * cannot be listed, makes the call return null. A subfolder that returns null stops the scan
     * of the remaining entries in its parent.
     */
    ArrayList<Cancion> getPlayList(String rootPath) {

        ArrayList<Cancion> fileList = new ArrayList<>();

        try {
            File rootFolder = new File(rootPath);
            File[] files = rootFolder.listFiles(); // null if the folder can't be read; the exception is caught below

            for (File file : files) {
                if (file.isDirectory()) {
                    // Each subfolder is scanned once for the null check and again for the items
                    // that are added.
                    if (getPlayList(file.getAbsolutePath()) != null) {
                        fileList.addAll(getPlayList(file.getAbsolutePath()));
                    } else {
                        break;
                    }
                } else if (file.getName().endsWith(".mp3")) {
                    fileList.add(new Cancion(file.getName(), file.getAbsolutePath()));
                }
            }
            return fileList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared listener for all band sliders; it finds the band by matching which slider moved.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (eq!=null) {
            // Inverse of the updateSliders mapping. With a range of -1500 to 1500, progress 50
            // gives -1500 + 50 * 3000 / 100 = 0, and progress 100 gives 1500.
            int level=min_level+progress*(max_level-min_level)/100;
            for (int i=0;i<num_sliders;i++) {
                if (sliders[i]==seekBar) {
                    eq.setBandLevel((short)i,(short)level);
                    break;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stops and releases the player when the screen leaves view, and sets the field to null.
     */
    @Override
    protected void onStop() {

        super.onStop();

        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release(); //Lo liberas
            mediaPlayer=null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native audio effects; either one may be null when no songs were found.
        if(eq!=null) eq.release();
        if(bb!=null) bb.release();
    }

    /**
     * On return the screen relaunches itself in a cleared task and finishes this instance, so a
     * new player and new effects are built from scratch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Intent intent = new Intent(Equalizer_Activity.this, Equalizer_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
