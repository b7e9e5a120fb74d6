/*
 * Loops a bundled audio track and shapes it with two platform audio effects: an Equalizer whose
 * first bands follow five vertical sliders, and a BassBoost set by touching a ring-shaped dial.
 * Touches on the dial frame are mapped to a 10 by 10 grid of cells, and cells along the dial's arc
 * store a level from 1 to 17 in panel_tocado. establece_rosco turns that level into a bass
 * strength, a dial image and a cut of equalizer band 4. Both effects hang on the current
 * MediaPlayer's audio session, so when onResume builds a new player it also rebuilds the effects
 * on the new session, carrying over band levels and bass strength. A runnable posted 100 ms after
 * setup reads the dial's measured size and creates effects, and the two on/off buttons gate the
 * effects through the tiene_bass and tiene_eq flags.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.e_volumebooster.utils.Vertical_eq;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

/**
 * Acts as its own click, touch and slider listener, so one instance serves the back arrow, both
 * toggle buttons, the dial frame and every equalizer slider. The handlers tell their sources apart
 * by view id, or for sliders by comparing the SeekBar against the sliders array by identity.
 */
public class EcualicacharroActivity extends ActivityRaldeVex implements View.OnClickListener,View.OnTouchListener,SeekBar.OnSeekBarChangeListener
{
    /**
     * Level last chosen on the dial, 0 to 17, where 0 means no level-setting cell has been hit
     * yet. Cells off the dial's arc leave it unchanged, so a touch there re-applies the previous
     * level rather than clearing it.
     */
    private int panel_tocado=0;

    /**
     * Bass toggle, starting on. While it is false onTouch ignores the dial entirely, and onResume
     * passes it to the rebuilt BassBoost as its enabled state.
     */
    private boolean tiene_bass=true;
    /**
     * Equalizer toggle, starting on. While it is false, slider moves and dial touches leave the
     * equalizer's bands alone, and the blocking overlay is shown.
     */
    private boolean tiene_eq=true;

    /**
     * Used only to read the music stream's maximum volume for the starting dial image.
     */
    private AudioManager audioManager;
    private ImageView iv_flecha_eq;
    private ImageView bt_onoff_bass;
    private ImageView bt_onoff_eq;
    /**
     * Frame that receives dial touches; its measured size defines the 10 by 10 grid in onTouch.
     */
    private FrameLayout fr_ruleta;
    /**
     * Overlay laid over the equalizer sliders, shown while the equalizer is toggled off.
     */
    private FrameLayout fr_bloqueo;
    /**
     * Dial image, swapped among the splas_5_bass1 to splas_5_bass17 resources to show the current
     * level.
     */
    private ImageView iv_rosco_bass;
    /**
     * Dial frame size in pixels, read once by the delayed runnable. While both are 0 every grid
     * threshold is 0, so any touch at non-negative coordinates falls into the last column and last
     * row, which set no level.
     */
    private int alto_fr_ruleta=0;
    private int ancho_fr_ruleta=0;
    /**
     * Starting dial step shown before any touch, derived from the music stream's maximum volume;
     * it drives only the image, not the bass strength.
     */
    private int progreso_actual=0;
    /**
     * Created on the current player's audio session; null until the delayed runnable, onResume or
     * the first dial touch builds it.
     */
    private BassBoost bb=null;
    /**
     * Scaled thumb image; all five sliders draw it, each through its own BitmapDrawable.
     */
    private Bitmap manejador_freqs;

    /**
     * Upper bound on how many equalizer bands get a slider; the sliders array is sized from it and
     * carga_eq clamps the device's band count to it.
     */
    private int MAX_SLIDERS=5;   // <- max sliders
    private Vertical_eq[] sliders = new Vertical_eq[MAX_SLIDERS];
    /**
     * Number of sliders actually bound to bands. It stays 0 until carga_eq succeeds, so the slider
     * loops do nothing before then.
     */
    private int num_sliders=0;

    /**
     * Current equalizer on the player's session; carga_eq replaces it and releases the previous
     * one.
     */
    private Equalizer eq=null;
    /**
     * Band level range reported by the Equalizer, written over these defaults by carga_eq. Slider
     * progress 0 to 100 is mapped linearly onto this range.
     */
    private int min_level=0;
    private int max_level=100;




    /**
     * Player whose audio session both effects attach to. DetenerReproduccion releases it and sets
     * it to null; reproduce_sonido replaces it.
     */
    MediaPlayer player;
    /**
     * True once the looping track has been started; onResume restarts playback only while it is
     * false.
     */
    boolean reproduciendo;

    /**
     * Builds the screen in order: window flags before the layout, view lookup, thumb scaling,
     * listeners, deferred effect setup, and finally the starting dial image and button states.
     * Reading the dial's size and creating the effects is left to a posted runnable, because view
     * sizes read here, before the first layout pass, would be 0.
     */
    @Override
    protected void onCreateMethodContent() {

        // Title removal has to be requested before setContentView; the platform throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_5_activity_ecualicacharro);
        setBanner(R.id.hueco_banner);

        // The overlay is found first so it can be given its listener and hidden below.
        fr_bloqueo = (FrameLayout) findViewById(R.id.fr_bloqueo);
        iv_flecha_eq = (ImageView) findViewById(R.id.iv_flecha_eq);

        bt_onoff_bass=(ImageView)findViewById(R.id.bt_onoff_bass);
        bt_onoff_eq=(ImageView)findViewById(R.id.bt_onoff_eq);
        fr_ruleta=(FrameLayout)findViewById(R.id.fr_ruleta_eq);
        iv_rosco_bass=(ImageView)findViewById(R.id.iv_rosco_bass);

        // Array order is band order: index i drives equalizer band i in onProgressChanged and
        // carga_eq, so these five lookups must stay in this sequence.
        sliders[0] = (Vertical_eq) findViewById(R.id.r60);
        sliders[1] = (Vertical_eq) findViewById(R.id.r230);
        sliders[2] = (Vertical_eq) findViewById(R.id.r910);
        sliders[3] = (Vertical_eq) findViewById(R.id.r3);
        sliders[4] = (Vertical_eq) findViewById(R.id.r_14);

        Display display = EcualicacharroActivity.this.getWindowManager().getDefaultDisplay();
        // Screen width in pixels, used below to size the slider thumb in proportion to the
        // display.
        int ancho = display.getWidth();  // deprecated

        Bitmap pre=BitmapFactory.decodeResource(getResources(), R.mipmap.splas_5_regulador);
        // Thumb size comes from screen width with integer division: ancho/50 wide by ancho/13
        // tall, so a 1080-pixel-wide screen gives a 21 by 83 thumb. Filtering is off for the
        // scaling.
        manejador_freqs=Bitmap.createScaledBitmap(pre, ancho / 50, ancho / 13, false);

        // Each slider gets a separate BitmapDrawable over the same scaled bitmap, so every thumb
        // keeps its own drawable state.
        sliders[0].setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sliders[0].setThumbOffset(0);

        sliders[1].setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sliders[1].setThumbOffset(0);

        sliders[2].setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sliders[2].setThumbOffset(0);

        sliders[3].setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sliders[3].setThumbOffset(0);

        sliders[4].setThumb(new BitmapDrawable(getResources(), manejador_freqs));
        sliders[4].setThumbOffset(0);

        // Touches on the dial frame go to onTouch, which returns true so the frame keeps receiving
        // the whole gesture: press, moves and release.
        fr_ruleta.setOnTouchListener(this);

        // The back arrow and both toggle buttons share onClick, which tells them apart by view id.
        iv_flecha_eq.setOnClickListener(this);
        bt_onoff_bass.setOnClickListener(this);
        bt_onoff_eq.setOnClickListener(this);

        // The empty listener makes the overlay clickable, so while it is visible it swallows taps
        // meant for the sliders beneath it; establece_estado_bt shows it when the equalizer is
        // turned off.
        fr_bloqueo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Starts hidden because the equalizer starts on.
        fr_bloqueo.setVisibility(View.GONE);

        audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // An unprepared player gives the delayed runnable a non-null audio session to attach
        // effects to even before playback starts; reproduce_sonido releases it and builds a
        // playing one.
        player = new MediaPlayer();



        Handler manejador=new Handler();
        // Runs 100 ms later on the main thread, after the first layout pass has normally measured
        // the dial frame. By then player may have been replaced by reproduce_sonido or set to null
        // by a pause.
        manejador.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read here rather than during setup because a view has no size until it is laid
                // out; if layout is still pending after the delay these stay 0.
                alto_fr_ruleta=fr_ruleta.getHeight();
                ancho_fr_ruleta=fr_ruleta.getWidth();

                if(player!=null) { // si ya se ha pausado, los graves se crean al tocar el rosco
                    // No strength is set here, so the bass keeps the effect's initial strength
                    // until a dial touch sets one.
                    bb = new BassBoost(0,player.getAudioSessionId());
                    bb.setEnabled(true);
                }

                // Creates the equalizer on the current session, binds the sliders and reads band
                // count and range; num_sliders and the range it sets decide what the next two
                // calls do.
                carga_eq();

                actualiza_Sliders();   // requires eq initialized!!

                // Sets all five sliders to 50, the midpoint of the 0 to 100 scale that
                // onProgressChanged maps onto the band range.
                establece_ecualizador(50,50,50,50,50);




            }
        }, 100);




        // Starting dial step is max/2 + max/6 of the music stream's maximum volume, each term
        // rounded down: a maximum of 15 gives 7 + 2 = 9, so splas_5_bass9 is shown.
        progreso_actual=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2+ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/6;
        // Only the image is set; panel_tocado stays 0, so the first dial touch on a level cell
        // decides the real bass strength.
        establece_progreso_rosco(progreso_actual);

        // Button images follow the starting flags, both on.
        inicia_bt_onoff(bt_onoff_bass,tiene_bass);
        inicia_bt_onoff(bt_onoff_eq,tiene_eq);

    }

    @Override
    protected void onBackPressedMethodContent()
    {
        // Playback is released before leaving so the loop does not keep sounding after navigation.
        DetenerReproduccion();
        RaldeVex.onBackActivity(EcualicacharroActivity.this,BoosterMenuActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // sliders eq change
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Maps slider progress 0 to 100 linearly as min + (max - min) * progress / 100: with a
        // range of -1500 to 1500, progress 75 gives -1500 + 3000*75/100 = 750. The band is the
        // slider's index in the array, found by identity, and sliders at or beyond num_sliders are
        // never matched. Any exception from the effect is swallowed, so a failed band write leaves
        // the slider moved but the sound unchanged.
        try {
            if(tiene_eq && eq!=null) {
                // Multiplying before dividing keeps precision in integer math; dividing first
                // would round every step to 0 for ranges under 100.
                int new_progress = min_level + ((max_level - min_level) * progress / 100);
                for (int i = 0; i < num_sliders; i++) {
                    if (sliders[i] == seekBar) {
                        // Band index and level are narrowed to short as the Equalizer API
                        // requires; levels inside the reported range always fit.
                        this.eq.setBandLevel((short) i, (short) new_progress);
                        break;
                    }
                }
            }
        } catch(Exception e){};
    }

    /**
     * Tracking start and stop need no action because levels are applied continuously in
     * onProgressChanged.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}








    /**
     * Moves the five sliders to the given 0 to 100 positions, band 0 first. All five are set
     * regardless of num_sliders, including sliders with no bound band.
     */
    public void establece_ecualizador(int v1, int v2, int v3, int v4, int v5)
    {
        sliders[0].setProgressAndThumb(v1);
        sliders[1].setProgressAndThumb(v2);
        sliders[2].setProgressAndThumb(v3);
        sliders[3].setProgressAndThumb(v4);
        sliders[4].setProgressAndThumb(v5);
    }








    // mueve los sliders de acuerdo con el eq
    public void actualiza_Sliders() {
        // Inverse of the onProgressChanged mapping for ranges centred on 0: progress = level * 100
        // / (max - min) + 50, so level 750 in a -1500 to 1500 range gives 75000/3000 + 50 = 75.
        // Only bound sliders are updated.
        for (int i=0;i<num_sliders;i++) {
            int progress=0;
            // With no equalizer the level is taken as 0, which puts the slider at 50.
            if (eq!=null) progress=this.eq.getBandLevel((short)i);
            progress = (progress * 100) / (max_level - min_level) + 50;
            sliders[i].setProgress(progress);
        }
    }

    // pide los datos de la capacidades del eq (el anterior pasa sus bandas al nuevo y se suelta)
    private void carga_eq() {
        // Kept so its band levels can be copied onto the new equalizer and it can be released
        // afterwards.
        Equalizer anterior=eq;
        try {
            // Priority 0 on the current player's session. If construction throws, eq still holds
            // the previous instance, which is then reused as is and not released.
            eq = new Equalizer(0, player.getAudioSessionId()); // EQ
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if no equalizer has ever been built; then num_sliders stays 0 and the sliders
        // stay unbound.
        if(eq!=null) {
            eq.setEnabled(true);
            // Only the first min(bands, 5) bands get sliders: a device reporting 10 bands still
            // shows 5, and one reporting 3 leaves sliders 3 and 4 unbound.
            num_sliders = Math.min(this.eq.getNumberOfBands(), MAX_SLIDERS);

            // Range comes back as {min, max} in millibels and replaces the 0 to 100 defaults used
            // before the first successful load.
            short[] rango = this.eq.getBandLevelRange();
            min_level = rango[0];
            max_level = rango[1];

            // Attaching the listener again on a later load is harmless since it is the same
            // activity each time. Band levels are copied only across a real replacement, so the
            // new session starts with the old equalizer settings.
            for (int i = 0; i < num_sliders && i < MAX_SLIDERS; i++) {
                sliders[i].setOnSeekBarChangeListener(this);
                if(anterior!=null && anterior!=eq) eq.setBandLevel((short) i, anterior.getBandLevel((short) i));
            }
        }
        // The old effect is released only after its levels were read, since a released effect can
        // no longer be queried.
        if(anterior!=null && anterior!=eq) anterior.release();
    }





    /**
     * Shows the dial image for step p by resource name, capping p at 17, the highest dial image
     * used; p = 20 shows splas_5_bass17.
     */
    public void establece_progreso_rosco(int p)
    {
        if(p>17){ p=17; }
        iv_rosco_bass.setImageResource(getResources().getIdentifier("splas_5_bass"+p,"mipmap", getPackageName()));
    }

    /**
     * Sets a toggle image from a flag without changing any state; used for the starting button
     * images.
     */
    public void inicia_bt_onoff(ImageView iv,boolean activo)
    {
        if(activo){ iv.setImageResource(R.mipmap.splas_5_bt_on); }
        else { iv.setImageResource(R.mipmap.splas_5_bt_off); }
    }

    /**
     * Applies a toggle: bt 1 is the equalizer, bt 2 the bass, and any other value does nothing.
     * Turning the equalizer off sets the flag and shows the blocking overlay; the Equalizer object
     * is not disabled here, so the bands keep their current levels. Turning bass off also disables
     * the BassBoost when one exists.
     */
    public void establece_estado_bt(int bt,boolean estado)
    {
        if(bt==1)  // eq
        {
            if(estado)
            {
                bt_onoff_eq.setImageResource(R.mipmap.splas_5_bt_on);
                tiene_eq=true;
                // Hiding the overlay lets the sliders receive touches again.
                fr_bloqueo.setVisibility(View.GONE);
            }
            else
            {
                bt_onoff_eq.setImageResource(R.mipmap.splas_5_bt_off);
                tiene_eq=false;
                fr_bloqueo.setVisibility(View.VISIBLE);
            }
        }
        else if(bt==2)  // bass
        {
            // The null check covers toggling before the effect is first created; the flag is still
            // updated, and onResume or establece_rosco apply it when the effect is built.
            if(bb!=null) bb.setEnabled(estado);
            if(estado)
            {
                bt_onoff_bass.setImageResource(R.mipmap.splas_5_bt_on);
                tiene_bass=true;
            }
            else
            {
                bt_onoff_bass.setImageResource(R.mipmap.splas_5_bt_off);
                tiene_bass=false;
            }
        }
    }



    /**
     * Maps each touch on the dial frame to a cell of a 10 by 10 grid, with cell size equal to
     * frame size / 10 in integer math, then applies that cell's level through establece_rosco.
     * Columns are tested on x and rows on y, first match wins; the last column and row take
     * everything from nine cells onward, so with a 605-pixel width the cell is 60 and the last
     * column covers 540 to 604. Returns true for every event so the frame keeps receiving the rest
     * of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Coordinates are relative to the frame and truncated to int. During a drag they can go
        // negative or past the frame, which lands them in the first or last column or row.
        int x= (int) event.getX();
        int y= (int) event.getY();

        switch (event.getAction())
        {
            // On press, cells along the dial's arc set a level that rises clockwise: from 1 at the
            // lower left, up columns 2 and 3, across the top in columns 4 to 7, then down columns
            // 8 and 9 to 17 at the lower right. Example: frame 600 by 600, touch at (130, 250) is
            // column 3 (120 to 179) and row 5 (240 to 299), giving level 4.
            case MotionEvent.ACTION_DOWN:

                // With bass off the dial ignores touches and its image stays as it was.
                if(tiene_bass)
                {
                    /*
                    f -> fila
                    c -> columna
                     */
                    if(x<(ancho_fr_ruleta/10))
                    {
                        // Column 1 lies outside the arc: no row sets a level.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c1");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c1");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10) && x<(ancho_fr_ruleta/10)*2)
                    {
                        // Column 2 holds the lower-left start of the arc, rows 4 to 8 giving
                        // levels 5 down to 1.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c2");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c2");
                            panel_tocado=5;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c2");
                            panel_tocado=4;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c2");
                            panel_tocado=3;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c2");
                            panel_tocado=2;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c2");
                            panel_tocado=1;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c2");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*2 && x<(ancho_fr_ruleta/10)*3)
                    {
                        // Column 3 gives the same levels as column 2 for rows 4 to 8 and adds
                        // level 6 on row 3.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c3");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c3");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c3");
                            panel_tocado=6;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c3");
                            panel_tocado=5;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c3");
                            panel_tocado=4;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c3");
                            panel_tocado=3;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c3");
                            panel_tocado=2;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c3");
                            panel_tocado=1;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c3");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c3");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*3 && x<(ancho_fr_ruleta/10)*4)
                    {
                        // Columns 4 to 7 form the top of the arc, each setting one level on both
                        // rows 2 and 3: 7, 8, 10 and 11 in turn.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c4");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c4");
                            panel_tocado=7;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c4");
                            panel_tocado=7;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c4");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*4 && x<(ancho_fr_ruleta/10)*5)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c5");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c5");
                            panel_tocado=8;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c5");
                            panel_tocado=8;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c5");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*5 && x<(ancho_fr_ruleta/10)*6)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c6");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c6");
                            panel_tocado=10;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c6");
                            panel_tocado=10;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c6");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*6 && x<(ancho_fr_ruleta/10)*7)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c7");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c7");
                            panel_tocado=11;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c7");
                            panel_tocado=11;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c7");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*7 && x<(ancho_fr_ruleta/10)*8)
                    {
                        // Column 8 is the right side of the arc, rows 3 to 8 giving 12 up to 17 as
                        // the touch moves down.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c8");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c8");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c8");
                            panel_tocado=12;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c8");
                            panel_tocado=13;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c8");
                            panel_tocado=14;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c8");
                            panel_tocado=15;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c8");
                            panel_tocado=16;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c8");
                            panel_tocado=17;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c8");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c8");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*8 && x<(ancho_fr_ruleta/10)*9)
                    {
                        // Column 9 repeats column 8's levels for rows 4 to 8, 13 to 17; its row 3
                        // sets nothing.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c9");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c9");
                            panel_tocado=13;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c9");
                            panel_tocado=14;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c9");
                            panel_tocado=15;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c9");
                            panel_tocado=16;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c9");
                            panel_tocado=17;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c9");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*9)
                    {
                        // Column 10, like column 1, sets no level.
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c10");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c10");
                        }
                    }

                    // Runs for every press with bass on, even on cells that set nothing, so the
                    // current level, or level 0, is re-applied.
                    establece_rosco();
                }
                break;

            // Drags use the same grid, with two cells differing from the press table: column 2 row
            // 8 and column 7 row 2 set no level while dragging. A level is applied on each move
            // event, so sliding along the arc sweeps the bass strength.
            case MotionEvent.ACTION_MOVE:
                if(tiene_bass)
                {
                    /*
                    f -> fila
                    c -> columna
                     */
                    if(x<(ancho_fr_ruleta/10))
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c1");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c1");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c1");
                        }


                    }
                    else if(x>=(ancho_fr_ruleta/10) && x<(ancho_fr_ruleta/10)*2)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c2");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c2");
                            panel_tocado=5;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c2");
                            panel_tocado=4;

                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c2");
                            panel_tocado=3;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c2");
                            panel_tocado=2;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c2");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c2");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*2 && x<(ancho_fr_ruleta/10)*3)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c3");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c3");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c3");
                            panel_tocado=6;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c3");
                            panel_tocado=5;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c3");
                            panel_tocado=4;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c3");
                            panel_tocado=3;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c3");
                            panel_tocado=2;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c3");
                            panel_tocado=1;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c3");

                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c3");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*3 && x<(ancho_fr_ruleta/10)*4)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c4");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c4");
                            panel_tocado=7;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c4");
                            panel_tocado=7;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c4");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c4");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*4 && x<(ancho_fr_ruleta/10)*5)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c5");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c5");
                            panel_tocado=8;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c5");
                            panel_tocado=8;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c5");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c5");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*5 && x<(ancho_fr_ruleta/10)*6)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c6");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c6");
                            panel_tocado=10;
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c6");
                            panel_tocado=10;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c6");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c6");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*6 && x<(ancho_fr_ruleta/10)*7)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c7");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c7");
                            panel_tocado=11;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c7");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c7");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*7 && x<(ancho_fr_ruleta/10)*8)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c8");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c8");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c8");
                            panel_tocado=12;
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c8");
                            panel_tocado=13;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c8");
                            panel_tocado=14;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c8");
                            panel_tocado=15;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c8");
                            panel_tocado=16;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c8");
                            panel_tocado=17;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c8");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c8");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*8 && x<(ancho_fr_ruleta/10)*9)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c9");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c9");
                            panel_tocado=13;
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c9");
                            panel_tocado=14;
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c9");
                            panel_tocado=15;
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c9");
                            panel_tocado=16;
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c9");
                            panel_tocado=17;
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c9");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c9");
                        }
                    }
                    else if(x>=(ancho_fr_ruleta/10)*9)
                    {
                        if(y<alto_fr_ruleta/10)
                        {
                            Log.i("candi", "casilla : f1-c10");
                        }
                        else if(y>=alto_fr_ruleta/10 && y<(alto_fr_ruleta/10)*2)
                        {
                            Log.i("candi", "casilla : f2-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*2 && y<(alto_fr_ruleta/10)*3)
                        {
                            Log.i("candi", "casilla : f3-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*3 && y<(alto_fr_ruleta/10)*4)
                        {
                            Log.i("candi", "casilla : f4-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*4 && y<(alto_fr_ruleta/10)*5)
                        {
                            Log.i("candi", "casilla : f5-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*5 && y<(alto_fr_ruleta/10)*6)
                        {
                            Log.i("candi", "casilla : f6-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*6 && y<(alto_fr_ruleta/10)*7)
                        {
                            Log.i("candi", "casilla : f7-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*7 && y<(alto_fr_ruleta/10)*8)
                        {
                            Log.i("candi", "casilla : f8-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*8 && y<(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f9-c10");
                        }
                        else if(y>=(alto_fr_ruleta/10)*9)
                        {
                            Log.i("candi", "casilla : f10-c10");
                        }
                    }



                    // Applied on each move, including moves over cells that set nothing.
                    establece_rosco();

                }

            // A move event reaches this case too, since the move case has no break; this case only
            // leaves the switch, so lifting the finger changes nothing.
            case MotionEvent.ACTION_UP:


                break;
        }

        // Returning true for every action, handled or not, keeps this view as the target of the
        // gesture.
        return true;
    }

    /**
     * Turns the dial level into three outputs: a BassBoost strength of level times 100, reaching
     * the effect's maximum of 1000 at level 10 and held there; the matching splas_5_bassN image;
     * and a percentage for equalizer band 4 that falls as bass rises, from 100 at level 1 to 5 at
     * level 15. Exceptions from setStrength are swallowed so the image still updates.
     */
    public void establece_rosco()
    {
        // Built on first use on whichever player is current. It is enabled on every call; onTouch
        // only calls here while tiene_bass is true.
        if(bb==null) bb = new BassBoost(0,player.getAudioSessionId()); // pausada antes de crearlos
        bb.setEnabled(true);

        // Stays 0 for levels 0, 16 and 17, which set no percentage, so those drive band 4 to the
        // bottom of its range.
        int tanto_por_ciento_eq=0;

        switch(panel_tocado)
        {
            // Level 0 changes neither strength nor image.
            case 0:

                break;

            case 1:
                try
                {
                    // Strength is on the BassBoost scale of 0 to 1000; level 1 gives 100, a tenth
                    // of full strength.
                    bb.setStrength((short) 100);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass1);
                tanto_por_ciento_eq=100;
                break;

            case 2:
                try
                {
                    bb.setStrength((short) 200);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass2);
                tanto_por_ciento_eq=95;
                break;

            case 3:
                try
                {
                    bb.setStrength((short) 300);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass3);
                tanto_por_ciento_eq=90;
                break;

            case 4:
                try
                {
                    bb.setStrength((short) 400);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass4);
                tanto_por_ciento_eq=85;
                break;

            case 5:
                try
                {
                    bb.setStrength((short) 500);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass5);
                tanto_por_ciento_eq=80;
                break;

            case 6:
                try
                {
                    bb.setStrength((short) 600);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass6);
                tanto_por_ciento_eq=75;
                break;

            case 7:
                try
                {
                    bb.setStrength((short) 700);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass7);
                tanto_por_ciento_eq=70;
                break;

            // From level 8 the band-4 percentage drops in larger steps, 60, 50, 40, than the
            // 5-point steps of levels 1 to 7.
            case 8:
                try
                {
                    bb.setStrength((short) 800);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass8);
                tanto_por_ciento_eq=60;
                break;

            case 9:
                try
                {
                    bb.setStrength((short) 900);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass9);
                tanto_por_ciento_eq=50;
                break;

            // Level 10 reaches full strength 1000; levels 11 to 17 keep it and only change the
            // image and the band-4 percentage.
            case 10:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass10);
                tanto_por_ciento_eq=40;
                break;

            case 11:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass11);
                tanto_por_ciento_eq=30;
                break;

            case 12:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass12);
                tanto_por_ciento_eq=25;
                break;

            case 13:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass13);
                tanto_por_ciento_eq=20;
                break;

            case 14:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass14);
                tanto_por_ciento_eq=10;
                break;

            case 15:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass15);
                tanto_por_ciento_eq=5;
                break;

            // Levels 16 and 17 leave the percentage at 0, so band 4 goes to the minimum of its
            // range.
            case 16:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass16);
                break;

            case 17:
                try
                {
                    bb.setStrength((short) 1000);
                }catch(Exception e){};
                iv_rosco_bass.setImageResource(R.mipmap.splas_5_bass17);
                break;
        }


        // ---------------------- ECUA -------------------------//
        try {
            // Band 4 is cut as bass rises, using the same linear map as the sliders: level 5 gives
            // 80 percent, so a range of -1500 to 1500 yields -1500 + 3000*80/100 = 900. The slider
            // for band 4 is not moved by this, and the write is skipped while the equalizer is off
            // or not yet created; failures are swallowed.
            if(tiene_eq && eq!=null) {
                int progress = min_level + ((max_level - min_level) * tanto_por_ciento_eq / 100);
                this.eq.setBandLevel((short) 4, (short) progress);

            }
        } catch(Exception e){};
        // ---------------------- ECUA -------------------------//

    }



    // Pausar y resume
    @Override
    protected void onPause()
    {
        // Stopping here releases the player, so the effects tied to its session act on no sound
        // until onResume rebuilds them.
        super.onPause();
        DetenerReproduccion();
    }
    @Override
    protected void onResume()
    {
        super.onResume();

        // Playback restarts only after DetenerReproduccion has run; reproduce_sonido builds a new
        // player, and with it a new audio session.
        if(!reproduciendo){ reproduce_sonido(); }
        try{
            // Rebinds the equalizer to the new session, copying the old band levels across.
            carga_eq();
            if(bb!=null) // los graves pasan tambien a la sesion del nuevo reproductor
            {
                // Strength is read before release because a released effect can no longer be
                // queried; the new BassBoost on the new session gets the same strength and follows
                // the current toggle.
                short fuerza=bb.getRoundedStrength();
                bb.release();
                bb = new BassBoost(0,player.getAudioSessionId());
                bb.setStrength(fuerza);
                bb.setEnabled(tiene_bass);
            }
        }catch(Exception e) { e.printStackTrace(); }
    }
    @Override
    protected void onDestroy()
    {
        // Effects are released to free their native resources; the player was already released by
        // onPause, which runs before destruction.
        super.onDestroy();
        if(eq!=null) eq.release();
        if(bb!=null) bb.release();
    }
    // reproduce el sonido
    private void reproduce_sonido()
    {
        // Set first so a second onResume does not start another loop while this one plays.
        reproduciendo=true;
        if(player==null)
        {
            player=new MediaPlayer();
        }
        try{
            // The existing player is released first; the null check above guarantees one exists,
            // so each call builds a fresh player with a fresh audio session.
            player.release();
            // The track is looked up by its raw resource name; MediaPlayer.create returns a player
            // that is already prepared.
            player= MediaPlayer.create ( this, getResources().getIdentifier("musica_loop","raw", getPackageName()) ) ;
            player.prepare();
        }catch(Exception e){ e.printStackTrace(); }
        // Playback starts before looping is requested; an exception from prepare above does not
        // stop this call.
        player.start();
        try {
            // If looping cannot be set, the completion listener replays the track instead: it
            // releases the finished player and calls this method again, which builds a new one.
            player.setLooping(true);
        }catch(Exception e){
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    reproduce_sonido();
                }
            });
        }
    }

    // Detiene el sonido
    public void DetenerReproduccion()
    {
        // Releasing and then nulling lets later code tell a stopped player apart by its null
        // check; calling this twice in a row is harmless.
        if(player != null)
        {
            player.release();
            player=null;
        }
        reproduciendo=false; // permite volver a reproducir el audio en onResume
    }


    @Override
    public void onClick(View v)
    {
        // Dispatches by view id among the arrow and the two toggles; the overlay has its own
        // listener and never reaches here.
        switch (v.getId())
        {
            case R.id.iv_flecha_eq:

                // Playback is released before leaving so the loop stops with this screen.
                DetenerReproduccion();
                Intent back_to = new Intent(EcualicacharroActivity.this, BoosterMenuActivity.class);
                // These flags start the menu in a new task and clear the existing one, so this
                // screen is not kept behind it; finish() ends it as well.
                back_to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(back_to);
                this.finish();

                break;

            case R.id.bt_onoff_bass:

                // Each tap flips the current bass flag through establece_estado_bt, which updates
                // image, flag and effect together.
                if(tiene_bass){ establece_estado_bt(2, false); }
                else { establece_estado_bt(2, true); }
                break;

            case R.id.bt_onoff_eq:

                // Each tap flips the equalizer flag, which also shows or hides the overlay over
                // the sliders.
                if(tiene_eq){ establece_estado_bt(1, false); }
                else { establece_estado_bt(1, true); }
                break;
        }

    }
}
