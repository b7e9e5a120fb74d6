/*
 * Shows a branded splash for one of four apps, chosen by the "idApp" extra (1–4, default 1), and
 * the start button opens that app's first screen. The three arrays are read in parallel at
 * idApp-1, so each position must belong to the same app and match the number sent by the list
 * screen. Back returns to the list.
 */
package com.calvetec.saver.fast.charger.appSplash;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.appSplash.a_wifispeed.Splash_1_MainMenu;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.Splash_2_MenuPrincipal_Activity;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.Splash_3_Info_Activity;
import com.calvetec.saver.fast.charger.appSplash.e_volumebooster.Splash_5_InfomaActivity;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class InicioSplash extends ActivityRaldeVex {

    ImageView imgLogo, imgBtnStart;
    int idApp;
    LinearLayout llFondo;

    /**
     * Index 3 serves idApp 4; those resources and the target class carry the number 5 in their
     * names.
     */
    private int[] listaLogos = {R.mipmap.splas_1_logo, R.mipmap.splas_2_logo_video,R.mipmap.splas_3_logo, R.mipmap.splas_5_logo};
    private int[] listaStart = {R.mipmap.splas_1_taptostart, R.mipmap.splas_2_tap_start,R.mipmap.splas_3_start, R.mipmap.splas_5_start};
    private int[] listaFondos = {R.mipmap.splas_1_fondo, R.mipmap.splas_2_fondo_principal,R.mipmap.splas_3_fondo, R.mipmap.splas_5_fondo_general};

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_iniciosplash);

        setBanner(R.id.hueco_banner);

        llFondo = (LinearLayout) findViewById(R.id.llFondo);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgBtnStart = (ImageView) findViewById(R.id.imgBtnStart);

        // A missing extra falls back to app 1, which reads index 0 of each array.
        this.idApp = getIntent().getIntExtra("idApp", 1);

        llFondo.setBackgroundResource(listaFondos[this.idApp-1]);
        imgLogo.setImageResource(listaLogos[this.idApp-1]);
        imgBtnStart.setImageResource(listaStart[this.idApp-1]);

        imgBtnStart.setOnClickListener(view -> pulsoStart());
    }

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(this, SplashAppsList.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void pulsoStart()
    {
        Intent i;

        // The default branch sends any other id to the first app, the same as the extra's default.
        switch(this.idApp)
        {
            case 1:
                i = new Intent(this, Splash_1_MainMenu.class);
                break;
            case 2:
                i = new Intent(this, Splash_2_MenuPrincipal_Activity.class);
                break;
            case 3:
                i = new Intent(this, Splash_3_Info_Activity.class);
                break;
            case 4:
                i = new Intent(this, Splash_5_InfomaActivity.class);
                break;
            default:
                i = new Intent(this, Splash_1_MainMenu.class);
                break;
        }

        // Clears the task, so neither this splash nor the list stays behind the app screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
