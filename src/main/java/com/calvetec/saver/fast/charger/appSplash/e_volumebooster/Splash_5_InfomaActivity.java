/*
 * Info screen whose single image button opens BoosterMenuActivity in a fresh task and then closes
 * itself. Back depends on the stored "enabled" flag. While the flag is false, or was never stored,
 * the user goes to SplashAppsList through RaldeVex.onBackActivity. Once it is true, the exit
 * confirmation dialog is shown instead.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.raldevex.pub.core.util.SharedPrefs;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class Splash_5_InfomaActivity extends ActivityRaldeVex {

    ImageView iv_next_booster;
    Intent i;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_5_activity_infoma);

        setBanner(R.id.hueco_banner);

        iv_next_booster = (ImageView) findViewById(R.id.iv_next_booster);

        iv_next_booster.setOnClickListener(view -> {
            i = new Intent(this, BoosterMenuActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            overridePendingTransition(0, 0);
            finish();
        });
    }

    @Override
    protected void onBackPressedMethodContent() {
        // For Boolean.class, SharedPrefs returns a Boolean with a default of false, so the cast
        // holds and a missing key leads to SplashAppsList.
        if (!(Boolean) SharedPrefs.getValue(this, "enabled", Boolean.class)) {
            RaldeVex.onBackActivity(this, SplashAppsList.class, null);
        } else {
            RaldeVex.exitApp(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
