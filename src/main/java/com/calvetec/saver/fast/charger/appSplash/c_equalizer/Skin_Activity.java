/*
 * Screen that lets the user pick one of two skins and then opens the equalizer. Tapping blue or
 * orange records the choice in a static field and reveals the ly_desp panel, which stays hidden
 * until then. OK starts Equalizer_Activity in a fresh task and closes this screen, and Back
 * returns to Splash_3_Info_Activity.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class Skin_Activity extends ActivityRaldeVex {
    @BindView(R.id.ly_desp)
    LinearLayout ly_desp;
    /**
     * Static, so the choice outlives this activity and can be read from elsewhere in the process.
     * Blue sets 1, orange sets 2, and it stays 0 until either is tapped.
     */
    public static int skinElegido;

    @Override
    protected void onCreateMethodContent() {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_3_activity_skin);

        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);

        // Hidden at start. Each skin tap makes it visible again.
        ly_desp.setVisibility(View.GONE);
    }
    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(this, Splash_3_Info_Activity.class,null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_blue) public void doBlue(View view) {
        skinElegido = 1;
        ly_desp.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.iv_orange) public void doOrange(View view) {
        skinElegido = 2;
        ly_desp.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.iv_ok) public void doOk(View view) {
        Intent intent = new Intent(this, Equalizer_Activity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so the equalizer starts as
        // its only activity and Back from it does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Zero for both animation resources turns off the transition animation.
        overridePendingTransition (0, 0);
        finish();
    }

}
