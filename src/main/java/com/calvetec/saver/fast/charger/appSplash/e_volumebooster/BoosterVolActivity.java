/*
 * Runs a full-screen volume booster screen. A frame image in iv_rosco shows a level, using frames
 * splas_5_light0 to splas_5_light17, and that level is written to Android audio streams through
 * AudioManager. The level can come from touches on fr_ruleta, from the hardware volume keys, or
 * from three preset buttons (mute, normal, boost). Four focus buttons set sonido_foco, and
 * tipo_actual or establece_rosco turn it into a text key that establece_volumen_manager uses to
 * choose which streams change. The flags animando and anima_yoyo are shared between the handlers
 * and the delayed Handler and YoYo callbacks, so a running boost sweep or icon flip is not
 * overwritten mid-run. A looping background track plays between onResume and onPause, and leaving
 * by the arrow or the Back key stops it and opens BoosterMenuActivity.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.e_volumebooster.utils.MyTxt;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

/**
 * The activity is its own listener: onClick serves all eight image buttons and onTouch serves
 * fr_ruleta, and onCreateMethodContent registers both.
 */
public class  BoosterVolActivity extends ActivityRaldeVex implements View.OnTouchListener, View.OnClickListener {

    /**
     * bt_all, bt_music, bt_alarm and bt_system only choose the stream group, as sonido_foco 1 to
     * 4. bt_mute, bt_normal and bt_boost each write a preset level to that group at once.
     */
    private ImageView bt_all;
    private ImageView bt_music;
    private ImageView bt_alarm;
    private ImageView bt_system;
    private ImageView bt_mute;
    private ImageView bt_normal;
    private ImageView bt_boost;
    /**
     * iv_flecha_booster closes the screen like Back does. iv_ico_center holds the mute, normal or
     * boost icon, and every YoYo flip and pulse plays on it.
     */
    private ImageView iv_flecha_booster;
    private ImageView iv_ico_center;

    /**
     * Shows the label of the current focus group: ALL, MUSIC, ALARM or SYSTEM.
     */
    private TextView tv_cosas;

    /**
     * iv_rosco displays the level frame. fr_ruleta receives the touches, and its measured size
     * defines the 10x10 touch grid.
     */
    private ImageView iv_rosco;
    private FrameLayout fr_ruleta;

    /**
     * Reassigned from the system service on every vibracion call.
     */
    private Vibrator vib;
    /**
     * Last segment hit on the touch grid, from 1 to 17. It stays 0 until a mapped cell is touched,
     * and establece_rosco does nothing for 0. Unmapped cells leave the previous value in place.
     */
    private int panel_tocado = 0;
    /**
     * Both stay 0 until the delayed read in onCreateMethodContent runs, which is 200 ms after
     * creation.
     */
    private int alto_fr_ruleta = 0;
    private int ancho_fr_ruleta = 0;
    /**
     * Focus group: 1 all, 2 music, 3 alarm, 4 system. The default 1 matches the initial ALL label.
     */
    private int sonido_foco = 1;
    /**
     * Level shown on the ring and written to the streams. It can differ from the system index: at
     * startup a music volume at maximum is stored as 17.
     */
    private int progreso_actual = 0;

    /**
     * While true, each finished boost sweep in anima_booster starts another. boostOn sets it for
     * 1000 ms, and the mute and normal buttons clear it.
     */
    private boolean animando = false;
    /**
     * True from the start of an icon flip until its FlipInY half ends. establece_progreso_rosco
     * and establece_rosco skip their normal-icon reset while it is set, so the flip's icon is not
     * replaced.
     */
    private boolean anima_yoyo = false;
    /**
     * Set only by the mute button and cleared by the next touch-down on the ring, which restores
     * the normal level.
     */
    private boolean isMuted = false;
    /**
     * Each of the six fields is filled from its own AUDIO_SERVICE lookup.
     * establece_volumen_manager uses each one for one stream type.
     */
    private AudioManager am_alarma;
    private AudioManager am_multimedia;
    private AudioManager am_notificacion;
    private AudioManager am_timbre;
    private AudioManager am_sistema;
    private AudioManager am_teclas;

    @Override
    protected void onCreateMethodContent() {
        // Must run before setContentView. Android rejects window features that are requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_5_activity_booster_vol);
        setBanner(R.id.hueco_banner);


        // inicializo todos los botones
        bt_all = (ImageView) findViewById(R.id.bt_all);
        bt_music = (ImageView) findViewById(R.id.bt_music);
        bt_alarm = (ImageView) findViewById(R.id.bt_alarm);
        bt_system = (ImageView) findViewById(R.id.bt_system);
        bt_mute = (ImageView) findViewById(R.id.bt_mute);
        bt_normal = (ImageView) findViewById(R.id.bt_normal);
        bt_boost = (ImageView) findViewById(R.id.bt_boost);
        iv_flecha_booster = (ImageView) findViewById(R.id.iv_flecha_booster);

        iv_ico_center = (ImageView) findViewById(R.id.iv_ico_center);


        tv_cosas = (TextView) findViewById(R.id.tv_cosas);

        // inicializo el panel del rosco
        fr_ruleta = (FrameLayout) findViewById(R.id.fr_ruleta);
        // The listener sits on the frame, so the event coordinates in onTouch are relative to
        // fr_ruleta, the same box whose size defines the grid.
        fr_ruleta.setOnTouchListener(this);
        iv_rosco = (ImageView) findViewById(R.id.iv_rosco);
        // Placeholder frame. It is replaced a few lines below once the real level is known.
        iv_rosco.setImageResource(R.mipmap.splas_5_light2);
        // getHeight and getWidth return 0 until fr_ruleta is laid out, so the size is read 200 ms
        // later. A touch before then sees both as 0. Every grid test then falls through to
        // f10-c10, which sets no segment.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                alto_fr_ruleta = fr_ruleta.getHeight();
                ancho_fr_ruleta = fr_ruleta.getWidth();
            }
        }, 200);


        am_alarma = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am_multimedia = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am_notificacion = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am_timbre = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am_sistema = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am_teclas = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Starting level is the music stream index, because the ring frames number the same way as
        // that index.
        progreso_actual = am_multimedia.getStreamVolume(AudioManager.STREAM_MUSIC);

        // At or above the stream maximum, the level becomes 17, the top frame. For example, with a
        // maximum of 15 and volume 15 the ring shows splas_5_light17. Below the maximum the index
        // is used directly, so volume 8 shows splas_5_light8.
        if (progreso_actual >= am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            progreso_actual = 17;
        }

        // Order matters here. establece_progreso_rosco resets the centre icon to normal, and
        // establece_icono then sets the icon that stays.
        establece_progreso_rosco(progreso_actual);
        establece_icono(progreso_actual);

        // One simultaneous stream on the music channel. load returns the sound ID that boostOn
        // later passes to play, and the sample loads asynchronously.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        incremento =spool.load(this, R.raw.incremento_nuevo, 1);
        // All eight buttons share onClick, which tells them apart by view ID.
        bt_all.setOnClickListener(this);
        bt_music.setOnClickListener(this);
        bt_alarm.setOnClickListener(this);
        bt_system.setOnClickListener(this);
        bt_mute.setOnClickListener(this);
        bt_normal.setOnClickListener(this);
        bt_boost.setOnClickListener(this);
        iv_flecha_booster.setOnClickListener(this);


        // Hands tv_cosas to MyTxt with the colour key color_txt_app, the initial text ALL, false
        // and size 14. The created object is not kept.
        new MyTxt(BoosterVolActivity.this,"color_txt_app",tv_cosas, "ALL", false,14);


    }

    @Override
    protected void onBackPressedMethodContent() {
        // Hands back navigation to RaldeVex.onBackActivity with BoosterMenuActivity as the target
        // and no extras.
        RaldeVex.onBackActivity(BoosterVolActivity.this, BoosterMenuActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the parent. The screen itself is built in onCreateMethodContent.
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the centre icon from a level. It shows boost only on exact equality with the music
     * maximum, mute at 0, and normal otherwise. With a maximum of 15: 15 gives boost, 0 gives
     * mute, and 9 gives normal.
     */
    public void establece_icono(int progreso_actual) {

        if (progreso_actual == am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            iv_ico_center.setImageResource(R.mipmap.splas_5_boost_icon);
        } else if (progreso_actual == 0) {
            iv_ico_center.setImageResource(R.mipmap.splas_5_mute_icon);
        } else
            iv_ico_center.setImageResource(R.mipmap.splas_5_normal_icon);

    }


    /**
     * Shows the ring frame for a level without changing any volume. It first resets the icon to
     * normal unless a flip is running, then caps the level at 17. For example, 20 shows
     * splas_5_light17 and 5 shows splas_5_light5.
     */
    public void establece_progreso_rosco(int nuevo) {

        if (!anima_yoyo)
            iv_ico_center.setImageResource(R.mipmap.splas_5_normal_icon);

        if (nuevo > 17) {
            nuevo = 17;
        }

        // The frame is found by name, splas_5_light followed by the number. getIdentifier returns
        // 0 when no mipmap has that name, so only numbers that have a frame show an image.
        int imgResource = getResources().getIdentifier("splas_5_light" + nuevo, "mipmap", getPackageName());
        iv_rosco.setImageResource(imgResource);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the background track and any boost sound whenever the screen leaves the
        // foreground.
        DetenerReproduccion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after the first creation, so the background track starts on entry and
        // restarts after every pause.
        reproduce_sonido();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after onPause, which has already called DetenerReproduccion. spool is released last
        // because DetenerReproduccion still uses it.
        spool.release();
    }


    /**
     * reproduciendo is true from reproduce_sonido until DetenerReproduccion. player holds the
     * background track and is null after DetenerReproduccion.
     */
    boolean reproduciendo;
    MediaPlayer player;
    /**
     * Starts the raw resource musica_loop in a loop. Each call replaces player, so the previous
     * player must already be released, which onPause does through DetenerReproduccion.
     */
    private void reproduce_sonido() {

        reproduciendo = true;
        player = new MediaPlayer();

        try {

            // The throwaway MediaPlayer from the line above is released at once, and player is
            // reassigned to the one built by MediaPlayer.create.
            player.release();
            // MediaPlayer.create looks the track up by name and returns a player that is already
            // prepared. Any exception in this block is printed and execution goes on to start().
            player = MediaPlayer.create(this, getResources().getIdentifier("musica_loop", "raw", getPackageName() ));
            player.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // start() runs outside the try, so it is reached whether or not the preparation above
        // threw.
        player.start();

        // Looping is the normal path. If setLooping throws, a completion listener does the same
        // job by releasing the finished player and calling reproduce_sonido again.
        try {
            player.setLooping(true);
        } catch (Exception e) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    reproduce_sonido();
                }
            });
        }
    }

    /**
     * Stops the track and the boost sound. Setting player to null makes a second call skip the
     * release: the arrow and Back paths call it before finish(), and onPause then calls it again.
     */
    public void DetenerReproduccion() {

        if (player != null) {
            player.release();
            player = null;
        }
        // sonando is the stream ID from the last boost and is 0 until the first boost.
        spool.stop(sonando);
        reproduciendo = false;
    }

    @Override
    public void onClick(View view) {
        // The focus buttons only change the selection. The preset buttons write a level to the
        // streams chosen by the current selection.
        switch (view.getId()) {
            case R.id.iv_flecha_booster:
                // Playback is stopped before leaving. FLAG_ACTIVITY_NEW_TASK together with
                // FLAG_ACTIVITY_CLEAR_TASK starts BoosterMenuActivity as the root of a cleared
                // task. The platform requires NEW_TASK for CLEAR_TASK to apply.
                DetenerReproduccion();
               startActivity(new Intent(this,BoosterMenuActivity.class)
               .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
               finish();
                break;
            case R.id.bt_all:
                // No volume is written here. The new group takes effect on the next touch,
                // key-down at level 0, or preset.
                sonido_foco = 1;
                tv_cosas.setText("ALL");
                break;
            case R.id.bt_music:
                sonido_foco = 2;
                tv_cosas.setText("MUSIC");
                break;
            case R.id.bt_alarm:
                sonido_foco = 3;
                tv_cosas.setText("ALARM");
                break;
            case R.id.bt_system:
                sonido_foco = 4;
                tv_cosas.setText("SYSTEM");
                break;
            case R.id.bt_mute:
                // Mute writes level 0, and the next touch-down on the ring undoes it through
                // isMuted.
                progreso_actual = 0;
                isMuted = true;
                // Clearing animando lets a running boost sweep finish its current pass without
                // starting another.
                animando = false;
                anima_yoyo = true;
                // Two-stage flip, each stage 300 ms. FlipOutY hides the icon, the mute icon is
                // swapped in when that stage ends, and FlipInY shows it again. anima_yoyo is
                // cleared about 600 ms after the click.
                YoYo.with(Techniques.FlipOutY)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                iv_ico_center.setImageResource(R.mipmap.splas_5_mute_icon);
                                YoYo.with(Techniques.FlipInY)
                                        .duration(300)
                                        .onEnd(new YoYo.AnimatorCallback() {
                                            @Override
                                            public void call(Animator animator) {
                                                anima_yoyo = false;
                                            }
                                        }).playOn(findViewById(R.id.iv_ico_center));
                            }
                        })
                        .playOn(findViewById(R.id.iv_ico_center));
                // tipo_actual turns the focus number into the key that establece_volumen_manager
                // matches. The ring is set straight to frame 0.
                establece_volumen_manager(tipo_actual(sonido_foco), progreso_actual);
                iv_rosco.setImageResource(R.mipmap.splas_5_light0);
                break;
            case R.id.bt_normal:
                // Same two-stage flip as mute, ending on the normal icon.
                anima_yoyo = true;
                animando = false;
                YoYo.with(Techniques.FlipOutY)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                iv_ico_center.setImageResource(R.mipmap.splas_5_normal_icon);
                                YoYo.with(Techniques.FlipInY)
                                        .duration(300)
                                        .onEnd(new YoYo.AnimatorCallback() {
                                            @Override
                                            public void call(Animator animator) {
                                                anima_yoyo = false;
                                            }
                                        }).playOn(findViewById(R.id.iv_ico_center));
                            }
                        })
                        .playOn(findViewById(R.id.iv_ico_center));

                // The normal level is half the music maximum plus a sixth, each rounded down by
                // integer division. A maximum of 15 gives 7 + 2 = 9, and 25 gives 12 + 4 = 16. The
                // same number is written to every stream in the group.
                progreso_actual = am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + (am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 6);
                establece_volumen_manager(tipo_actual(sonido_foco), progreso_actual);
                // The frame number equals the level, capped at 17.
                establece_progreso_rosco(progreso_actual);
                break;
            case R.id.bt_boost:
                boostOn();
                break;
        }
    }


    // elija el foco que elija, la animacion del boost es sobre todo
    public void anima_booster() {

        // One sweep shows frames splas_5_light1 to splas_5_light16. Each frame is posted 20 ms
        // after the previous one, so the 15 delays make a pass of about 300 ms. A 100 ms vibration
        // fires on frames 1, 4, 7, 10, 13 and 15.
        vibracion(100);
        iv_rosco.setImageResource(R.mipmap.splas_5_light1);

        // A Handler made with no arguments uses the current thread's looper. Here that is the main
        // thread, so every frame change runs on the UI thread.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {

                iv_rosco.setImageResource(R.mipmap.splas_5_light2);

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {

                        iv_rosco.setImageResource(R.mipmap.splas_5_light3);

                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            public void run() {

                                vibracion(100);
                                iv_rosco.setImageResource(R.mipmap.splas_5_light4);

                                Handler handler1 = new Handler();
                                handler1.postDelayed(new Runnable() {
                                    public void run() {

                                        iv_rosco.setImageResource(R.mipmap.splas_5_light5);

                                        Handler handler1 = new Handler();
                                        handler1.postDelayed(new Runnable() {
                                            public void run() {

                                                iv_rosco.setImageResource(R.mipmap.splas_5_light6);

                                                Handler handler1 = new Handler();
                                                handler1.postDelayed(new Runnable() {
                                                    public void run() {

                                                        vibracion(100);
                                                        iv_rosco.setImageResource(R.mipmap.splas_5_light7);

                                                        Handler handler1 = new Handler();
                                                        handler1.postDelayed(new Runnable() {
                                                            public void run() {

                                                                iv_rosco.setImageResource(R.mipmap.splas_5_light8);

                                                                Handler handler1 = new Handler();
                                                                handler1.postDelayed(new Runnable() {
                                                                    public void run() {

                                                                        iv_rosco.setImageResource(R.mipmap.splas_5_light9);

                                                                        Handler handler1 = new Handler();
                                                                        handler1.postDelayed(new Runnable() {
                                                                            public void run() {

                                                                                vibracion(100);
                                                                                iv_rosco.setImageResource(R.mipmap.splas_5_light10);

                                                                                Handler handler1 = new Handler();
                                                                                handler1.postDelayed(new Runnable() {
                                                                                    public void run() {

                                                                                        iv_rosco.setImageResource(R.mipmap.splas_5_light11);

                                                                                        Handler handler1 = new Handler();
                                                                                        handler1.postDelayed(new Runnable() {
                                                                                            public void run() {

                                                                                                iv_rosco.setImageResource(R.mipmap.splas_5_light12);

                                                                                                Handler handler1 = new Handler();
                                                                                                handler1.postDelayed(new Runnable() {
                                                                                                    public void run() {

                                                                                                        vibracion(100);
                                                                                                        iv_rosco.setImageResource(R.mipmap.splas_5_light13);

                                                                                                        Handler handler1 = new Handler();
                                                                                                        handler1.postDelayed(new Runnable() {
                                                                                                            public void run() {

                                                                                                                iv_rosco.setImageResource(R.mipmap.splas_5_light14);

                                                                                                                Handler handler1 = new Handler();
                                                                                                                handler1.postDelayed(new Runnable() {
                                                                                                                    public void run() {

                                                                                                                        vibracion(100);
                                                                                                                        iv_rosco.setImageResource(R.mipmap.splas_5_light15);

                                                                                                                        Handler handler1 = new Handler();
                                                                                                                        handler1.postDelayed(new Runnable() {
                                                                                                                            public void run() {

                                                                                                                                iv_rosco.setImageResource(R.mipmap.splas_5_light16);

                                                                                                                                // The restart check runs only after the last frame.
                                                                                                                                // boostOn clears animando after 1000 ms, so passes
                                                                                                                                // start at about 0, 300, 600 and 900 ms, and the
                                                                                                                                // check at about 1200 ms stops the sweep on frame
                                                                                                                                // 16.
                                                                                                                                if (animando)
                                                                                                                                    anima_booster();

                                                                                                                            }
                                                                                                                        }, 20);
                                                                                                                    }
                                                                                                                }, 20);
                                                                                                            }
                                                                                                        }, 20);
                                                                                                    }
                                                                                                }, 20);
                                                                                            }
                                                                                        }, 20);
                                                                                    }
                                                                                }, 20);
                                                                            }
                                                                        }, 20);
                                                                    }
                                                                }, 20);
                                                            }
                                                        }, 20);
                                                    }
                                                }, 20);
                                            }
                                        }, 20);
                                    }
                                }, 20);
                            }
                        }, 20);
                    }
                }, 20);
            }
        }, 20);
    }


    /**
     * Built in onCreateMethodContent with room for one stream and released in onDestroy.
     */
    SoundPool spool;
    /**
     * Sound ID that spool.load returned for the boost sample.
     */
    int incremento;
    /**
     * Stays 0 until the first boost.
     */
    int sonando; // el sonido que suena, para pararlo
    /**
     * Boost raises the focus streams to the music maximum, shows the top frame and boost icon,
     * plays a pulse, runs the vibrating sweep and plays the boost sample once.
     */
    public void boostOn() {
        animando = true;
        // Every stream in the group receives the music stream's maximum index, including the
        // alarm, system and DTMF streams.
        establece_volumen_manager(tipo_actual(sonido_foco), am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Order matters. establece_progreso_rosco may reset the icon to normal, so the boost icon
        // is set after it.
        establece_progreso_rosco(17);
        iv_ico_center.setImageResource(R.mipmap.splas_5_boost_icon);
        // A 600 ms pulse with repeat(2), played on the centre icon.
        YoYo.with(Techniques.Pulse)
                .duration(600)
                .repeat(2)
                .playOn(findViewById(R.id.iv_ico_center));
        anima_booster();
        // Left and right volume are 1, priority 1, loop 0 (play once) and rate 1f. The returned
        // stream ID is kept in sonando so DetenerReproduccion can stop it.
        sonando = spool.play(incremento, 1, 1, 1, 0, 1f);

        // Sets only the time window in which sweeps may restart. A pass already running always
        // finishes.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                animando = false;
            }
        }, 1000);
    }


    /**
     * Vibrates for time milliseconds. From API 26 it uses a one-shot VibrationEffect at the
     * default amplitude, and older versions use vibrate(long).
     */
    public void vibracion(int time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            VibrationEffect vibrationEffect1 = VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE);
            vib.vibrate(vibrationEffect1);
        } else {
            vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(time);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to fr_ruleta and truncated to whole pixels.
        int X = (int) event.getX();
        int Y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The first touch after mute restores the normal level, max / 2 + max / 6, and
                // flips the icon back to normal before the touched segment is applied below.
                if (isMuted == true) {
                    isMuted = false;
                    anima_yoyo = true;
                    YoYo.with(Techniques.FlipOutY)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    iv_ico_center.setImageResource(R.mipmap.splas_5_normal_icon);
                                    YoYo.with(Techniques.FlipInY)
                                            .duration(300)
                                            .onEnd(new YoYo.AnimatorCallback() {
                                                @Override
                                                public void call(Animator animator) {
                                                    anima_yoyo = false;
                                                }
                                            }).playOn(findViewById(R.id.iv_ico_center));
                                }
                            })
                            .playOn(findViewById(R.id.iv_ico_center));
                    // Same normal level as the bt_normal button. With a maximum of 15 it is 9.
                    progreso_actual = am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + (am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 6);
                    establece_volumen_manager(tipo_actual(sonido_foco), progreso_actual);
                    establece_progreso_rosco(progreso_actual);
                }

                // el panel se divide en una cuadricula de 10x10 casillas
                if (X < ancho_fr_ruleta / 10) {
                    if (Y < alto_fr_ruleta / 10) {
                        // Every cell logs its name under the tag candi. Only the cells on the ring
                        // also set panel_tocado.
                        Log.i("candi", "casilla : f1-c1");
                    } else if (Y >= alto_fr_ruleta / 10 && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c1");
                    }
                } else if (X >= ancho_fr_ruleta / 10 && X < ((ancho_fr_ruleta / 10) * 2)) {
                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c2");
                        // In column 2 the segment rises from 1 at row 8 to 5 at row 4. Column 3
                        // runs the same and adds 6 at row 3.
                        panel_tocado = 5;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c2");
                        panel_tocado = 4;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c2");
                        panel_tocado = 3;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c2");
                        panel_tocado = 2;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c2");
                        panel_tocado = 1;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c2");
                    }
                } else if (X >= (ancho_fr_ruleta / 10) * 2 && X < ((ancho_fr_ruleta / 10) * 3)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c3");
                        panel_tocado = 6;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c3");
                        panel_tocado = 5;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c3");
                        panel_tocado = 4;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c3");
                        panel_tocado = 3;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c3");
                        panel_tocado = 2;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c3");
                        panel_tocado = 1;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c3");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 3 && X < ((ancho_fr_ruleta / 10) * 4)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c4");
                        // Across the top, rows 2 and 3 give 7 in column 4, 8 in column 5, 10 in
                        // column 6 and 11 in column 7.
                        panel_tocado = 7;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c4");
                        panel_tocado = 7;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c4");

                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 4 && X < ((ancho_fr_ruleta / 10) * 5)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c5");
                        panel_tocado = 8;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c5");
                        panel_tocado = 8;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c5");

                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c5");
                    }
                } else if (X >= (ancho_fr_ruleta / 10) * 5 && X < ((ancho_fr_ruleta / 10) * 6)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c6");
                        panel_tocado = 10;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c6");
                        panel_tocado = 10;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c6");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 6 && X < ((ancho_fr_ruleta / 10) * 7)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c7");
                        panel_tocado = 11;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c7");
                        panel_tocado = 11;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c7");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 7 && X < ((ancho_fr_ruleta / 10) * 8)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c8");
                        // Columns 8 and 9 count down the right side: 12 at row 3 in column 8, then
                        // 13 at row 4 through 17 at row 8 in both columns.
                        panel_tocado = 12;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c8");
                        panel_tocado = 13;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c8");
                        panel_tocado = 14;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c8");
                        panel_tocado = 15;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c8");
                        panel_tocado = 16;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c8");
                        panel_tocado = 17;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c8");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 8 && X < ((ancho_fr_ruleta / 10) * 9)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c9");
                        panel_tocado = 13;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c9");
                        panel_tocado = 14;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c9");
                        panel_tocado = 15;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c9");
                        panel_tocado = 16;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c9");
                        panel_tocado = 17;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c9");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 9) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c10");
                    }

                }
                // Applied on every touch-down, mapped or not. A cell that sets nothing re-applies
                // the previous segment. At startup, while panel_tocado is still 0, nothing
                // changes.
                establece_rosco(sonido_foco);
                break;
            // Dragging repeats the touch-down table but without the mute check. Cells f8-c2 and
            // f2-c7 leave panel_tocado as it was here, and the other cells match.
            case MotionEvent.ACTION_MOVE:

                if (X < ancho_fr_ruleta / 10) {
                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c1");
                    } else if (Y >= alto_fr_ruleta / 10 && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c1");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c1");
                    }
                } else if (X >= ancho_fr_ruleta / 10 && X < ((ancho_fr_ruleta / 10) * 2)) {
                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c2");
                        panel_tocado = 5;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c2");
                        panel_tocado = 4;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c2");
                        panel_tocado = 3;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c2");
                        panel_tocado = 2;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c2");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c2");
                    }
                } else if (X >= (ancho_fr_ruleta / 10) * 2 && X < ((ancho_fr_ruleta / 10) * 3)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c3");
                        panel_tocado = 6;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c3");
                        panel_tocado = 5;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c3");
                        panel_tocado = 4;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c3");
                        panel_tocado = 3;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c3");
                        panel_tocado = 2;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c3");
                        panel_tocado = 1;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c3");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c3");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 3 && X < ((ancho_fr_ruleta / 10) * 4)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c4");
                        panel_tocado = 7;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c4");
                        panel_tocado = 7;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c4");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c4");

                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 4 && X < ((ancho_fr_ruleta / 10) * 5)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c5");
                        panel_tocado = 8;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c5");
                        panel_tocado = 8;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c5");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c5");

                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c5");
                    }
                } else if (X >= (ancho_fr_ruleta / 10) * 5 && X < ((ancho_fr_ruleta / 10) * 6)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c6");
                        panel_tocado = 10;
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c6");
                        panel_tocado = 10;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c6");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c6");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 6 && X < ((ancho_fr_ruleta / 10) * 7)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c7");
                        panel_tocado = 11;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c7");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c7");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 7 && X < ((ancho_fr_ruleta / 10) * 8)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c8");
                        panel_tocado = 12;
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c8");
                        panel_tocado = 13;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c8");
                        panel_tocado = 14;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c8");
                        panel_tocado = 15;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c8");
                        panel_tocado = 16;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c8");
                        panel_tocado = 17;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c8");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c8");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 8 && X < ((ancho_fr_ruleta / 10) * 9)) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c9");
                        panel_tocado = 13;
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c9");
                        panel_tocado = 14;
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c9");
                        panel_tocado = 15;
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c9");
                        panel_tocado = 16;
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c9");
                        panel_tocado = 17;
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c9");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c9");
                    }

                } else if (X >= (ancho_fr_ruleta / 10) * 9) {

                    if (Y < alto_fr_ruleta / 10) {
                        Log.i("candi", "casilla : f1-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) && Y < ((alto_fr_ruleta / 10) * 2)) {
                        Log.i("candi", "casilla : f2-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 2 && Y < ((alto_fr_ruleta / 10) * 3)) {
                        Log.i("candi", "casilla : f3-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 3 && Y < ((alto_fr_ruleta / 10) * 4)) {
                        Log.i("candi", "casilla : f4-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 4 && Y < ((alto_fr_ruleta / 10) * 5)) {
                        Log.i("candi", "casilla : f5-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 5 && Y < ((alto_fr_ruleta / 10) * 6)) {
                        Log.i("candi", "casilla : f6-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 6 && Y < ((alto_fr_ruleta / 10) * 7)) {
                        Log.i("candi", "casilla : f7-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 7 && Y < ((alto_fr_ruleta / 10) * 8)) {
                        Log.i("candi", "casilla : f8-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 8 && Y < ((alto_fr_ruleta / 10) * 9)) {
                        Log.i("candi", "casilla : f9-c10");
                    } else if (Y >= (alto_fr_ruleta / 10) * 9) {
                        Log.i("candi", "casilla : f10-c10");
                    }

                }
                // Each move event rewrites the volume, so dragging along the ring steps the level
                // as segments change.
                establece_rosco(sonido_foco);
                break;
            // Nothing happens on release. The level stays at whatever the last down or move
            // applied.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims the gesture. A view that returns false on ACTION_DOWN gets no
        // further MOVE events.
        return true;
    }



    public void establece_volumen_manager(String casilla, int progreso_actual) {
        // One try covers every call. If a call throws, the remaining streams in that branch are
        // skipped and the exception is dropped.
        try {
            if (casilla.equals("todo")) {
                // Flags 0 sets the index silently, without showing the system volume panel or
                // playing a sound.
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_actual, 0);
                am_alarma.setStreamVolume(AudioManager.STREAM_ALARM, progreso_actual, 0);
                am_notificacion.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progreso_actual, 0);
                am_timbre.setStreamVolume(AudioManager.STREAM_RING, progreso_actual, 0);
                am_sistema.setStreamVolume(AudioManager.STREAM_SYSTEM, progreso_actual, 0);
                am_teclas.setStreamVolume(AudioManager.STREAM_DTMF, progreso_actual, 0);
            } else if (casilla.equals("musica")) {
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_actual, 0);
                am_notificacion.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progreso_actual, 0);
                am_timbre.setStreamVolume(AudioManager.STREAM_RING, progreso_actual, 0);
            } else if (casilla.equals("alarma")) {
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_actual, 0);
                am_alarma.setStreamVolume(AudioManager.STREAM_ALARM, progreso_actual, 0);
            } else if (casilla.equals("sistema")) {
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_actual, 0);
                am_sistema.setStreamVolume(AudioManager.STREAM_SYSTEM, progreso_actual, 0);
                am_teclas.setStreamVolume(AudioManager.STREAM_DTMF, progreso_actual, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies panel_tocado: the segment number becomes both the volume index for the focus group
     * and the frame number. The icon is then reset to normal unless a flip is running.
     */
    public void establece_rosco(int sonido_foco) {

        // Same mapping as tipo_actual. Any other focus value leaves the empty string, which
        // establece_volumen_manager ignores.
        String sel = "";
        if (sonido_foco == 1) {
            sel = "todo";
        } else if (sonido_foco == 2) {
            sel = "musica";
        } else if (sonido_foco == 3) {
            sel = "alarma";
        } else if (sonido_foco == 4) {
            sel = "sistema";
        }

        // Segment n writes index n and shows splas_5_light n. For example, 13 writes 13 and shows
        // frame 13. A value of 0 matches no case, so neither volume nor frame changes.
        switch (panel_tocado) {
            case 1:
                establece_volumen_manager(sel, 1);
                iv_rosco.setImageResource(R.mipmap.splas_5_light1);
                break;
            case 2:
                establece_volumen_manager(sel, 2);
                iv_rosco.setImageResource(R.mipmap.splas_5_light2);
                break;
            case 3:
                establece_volumen_manager(sel, 3);
                iv_rosco.setImageResource(R.mipmap.splas_5_light3);
                break;
            case 4:
                establece_volumen_manager(sel, 4);
                iv_rosco.setImageResource(R.mipmap.splas_5_light4);
                break;
            case 5:
                establece_volumen_manager(sel, 5);
                iv_rosco.setImageResource(R.mipmap.splas_5_light5);
                break;
            case 6:
                establece_volumen_manager(sel, 6);
                iv_rosco.setImageResource(R.mipmap.splas_5_light6);
                break;
            case 7:
                establece_volumen_manager(sel, 7);
                iv_rosco.setImageResource(R.mipmap.splas_5_light7);
                break;
            case 8:
                establece_volumen_manager(sel, 8);
                iv_rosco.setImageResource(R.mipmap.splas_5_light8);
                break;
            case 9:
                establece_volumen_manager(sel, 9);
                iv_rosco.setImageResource(R.mipmap.splas_5_light9);
                break;
            case 10:
                establece_volumen_manager(sel, 10);
                iv_rosco.setImageResource(R.mipmap.splas_5_light10);
                break;
            case 11:
                establece_volumen_manager(sel, 11);
                iv_rosco.setImageResource(R.mipmap.splas_5_light11);
                break;
            case 12:
                establece_volumen_manager(sel, 12);
                iv_rosco.setImageResource(R.mipmap.splas_5_light12);
                break;
            case 13:
                establece_volumen_manager(sel, 13);
                iv_rosco.setImageResource(R.mipmap.splas_5_light13);
                break;
            case 14:
                establece_volumen_manager(sel, 14);
                iv_rosco.setImageResource(R.mipmap.splas_5_light14);
                break;
            case 15:
                establece_volumen_manager(sel, 15);
                iv_rosco.setImageResource(R.mipmap.splas_5_light15);
                break;
            case 16:
                establece_volumen_manager(sel, 16);
                iv_rosco.setImageResource(R.mipmap.splas_5_light16);
                break;
            case 17:
                establece_volumen_manager(sel, 17);
                iv_rosco.setImageResource(R.mipmap.splas_5_light17);
                break;

        }

        // Without this guard, a touch during a mute or normal flip would replace the icon the flip
        // is about to show.
        if (!anima_yoyo)
            iv_ico_center.setImageResource(R.mipmap.splas_5_normal_icon);
    }

    /**
     * Consumes every key, because all branches return true. Reading the system music index first
     * makes the local level follow the real volume, so a 17 stored at startup is replaced by the
     * actual index.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        progreso_actual = am_multimedia.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                 // Same exit path as the arrow button: stop the sounds, start BoosterMenuActivity
                 // as the root of a cleared task, then finish.
                 DetenerReproduccion();
                startActivity(new Intent(BoosterVolActivity.this,BoosterMenuActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Below the maximum the level goes up by one, so with a maximum of 15, volume 7
                // shows frame 8.
                if (progreso_actual < am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    progreso_actual = progreso_actual + 1;
                } else if (progreso_actual >= am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && progreso_actual == 15) {
                    progreso_actual = 16;
                    iv_rosco.setImageResource(R.mipmap.splas_5_light16);
                }
                // Only the music stream moves, whatever the focus group. FLAG_VIBRATE asks for
                // haptic feedback instead of the volume panel.
                am_multimedia.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
                establece_progreso_rosco(progreso_actual);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // progreso_actual was just read from the system, so it never exceeds the maximum.
                // The 17 and 16 steps fire only where that maximum is 17 or 16. A 17 passes
                // through both ifs and ends at 15. With a maximum of 15 neither fires, and the
                // ring stays at 15.
                if (progreso_actual >= am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    if (progreso_actual == 17) {
                        progreso_actual = 16;
                        iv_rosco.setImageResource(R.mipmap.splas_5_light16);
                    }
                    if (progreso_actual == 16) {
                        progreso_actual = 15;
                        iv_rosco.setImageResource(R.mipmap.splas_5_light15);
                    }
                } else {
                    // The level never goes below 0. Reaching 0, for example by pressing down at
                    // level 1, flips to the mute icon, writes 0 to the focus group and shows frame
                    // 0. Pressing again at 0 repeats those steps.
                    if (progreso_actual > 0) {
                        progreso_actual = progreso_actual - 1;
                    }
                    if (progreso_actual == 0) {
                        anima_yoyo = true;
                        YoYo.with(Techniques.FlipOutY)
                                .duration(300)
                                .onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {
                                        iv_ico_center.setImageResource(R.mipmap.splas_5_mute_icon);
                                        YoYo.with(Techniques.FlipInY)
                                                .duration(300)
                                                .onEnd(new YoYo.AnimatorCallback() {
                                                    @Override
                                                    public void call(Animator animator) {
                                                        anima_yoyo = false;
                                                    }
                                                }).playOn(findViewById(R.id.iv_ico_center));
                                    }
                                })
                                .playOn(findViewById(R.id.iv_ico_center));
                        establece_volumen_manager(tipo_actual(sonido_foco), progreso_actual);
                        iv_rosco.setImageResource(R.mipmap.splas_5_light0);
                    }
                }
                // Lowers only the music stream. At level 0 the mute step above has already written
                // 0 to the group.
                am_multimedia.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
                // At level 0, anima_yoyo is already true from the flip, so the mute icon is not
                // reset here.
                establece_progreso_rosco(progreso_actual);
                return true;
            // Every other key returns true as well, so the activity consumes it and it is not
            // passed on to the system.
            default:
                return true;
        }

    }


    // tipo del sonido actual en texto
    public String tipo_actual(int sonido_foco) {
        String tipo_actual = "";
        switch (sonido_foco) {
            case 1:
                tipo_actual = "todo";
                break;
            case 2:
                tipo_actual = "musica";
                break;
            case 3:
                tipo_actual = "alarma";
                break;
            case 4:
                tipo_actual = "sistema";
                break;
        }
        return tipo_actual;
    }
}
