package com.raldevex.pub.in;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.raldevex.pub.core.AbsInterstitial;

/**
 * Base of the app's screens: each one loads an interstitial (every other screen) and shows a banner.
 */
public abstract class ActivityRaldeVex extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateMethodContent();
        AbsInterstitial interstitial = InterstitialIn.get();
        if (interstitial != null) {
            // StartApp's interstitial needs an Activity
            interstitial.ctx = this;
            interstitial.loadInterstitialWithCount();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedMethodContent();
    }

    protected abstract void onCreateMethodContent();

    protected abstract void onBackPressedMethodContent();

    protected void setBanner(int id) {
        RaldeVex.banner(this, (LinearLayout) findViewById(id));
    }
}
