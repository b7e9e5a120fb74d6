/*
 * Base of the launch screen. When the shared interstitial exists, it shows a loading dialog and
 * then loads the interstitial; RaldeVex's listener closes that dialog when the load succeeds or
 * fails. The dialog is skipped if the app's @Register asks for a custom splash. Back asks the user
 * before exiting.
 */
package com.raldevex.pub.in;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.raldevex.pub.core.AbsInterstitial;
import com.raldevex.pub.core.event.Register;
import com.raldevex.pub.core.settings.MakeRegister;
import com.raldevex.pub.in.util.DialogHelper;

/**
 * Base of the launch screen: loads the launch interstitial and asks before exiting.
 */
public class MainRaldeVex extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbsInterstitial interstitial = InterstitialIn.get();
        if (interstitial != null) {
            Register register = MakeRegister.getRegister(this);
            // A missing annotation counts as no custom splash, so the loading dialog shows by
            // default.
            if (register == null || !register.customSplash()) {
                RaldeVex.sSplash = new DialogHelper(this, DialogHelper.DialogType.SPLASH_LOADING);
                RaldeVex.sSplash.showDialog();
            }
            // The interstitial is pointed at this activity before loading, so the ad uses the
            // launch screen as its Activity.
            interstitial.ctx = this;
            interstitial.loadInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        RaldeVex.exitApp(this);
    }

    protected void setBanner(int id) {
        RaldeVex.banner(this, (LinearLayout) findViewById(id));
    }
}
