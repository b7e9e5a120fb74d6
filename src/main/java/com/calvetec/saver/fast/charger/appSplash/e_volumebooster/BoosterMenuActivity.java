/*
 * Menu screen with two image buttons that open the volume booster screen or the equalizer screen.
 * Each one opens in a new task that clears the old one, with no transition animation, and then
 * this screen finishes. Back goes to Splash_5_InfomaActivity through RaldeVex.onBackActivity.
 * Setup happens in onCreateMethodContent, which the base onCreate calls before it loads its
 * interstitial.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class BoosterMenuActivity extends ActivityRaldeVex {

    ImageView iv_booster, iv_ecualizador;
    Intent i;

    @Override
    protected void onCreateMethodContent() {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_5_activity_booster_menu);

        setBanner(R.id.hueco_banner);

        iv_booster = (ImageView) findViewById(R.id.iv_booster);
        iv_ecualizador = (ImageView) findViewById(R.id.iv_ecualizador);

        iv_booster.setOnClickListener(view -> abrir(BoosterVolActivity.class));
        iv_ecualizador.setOnClickListener(view -> abrir(EcualicacharroActivity.class));
    }

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(this, Splash_5_InfomaActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void abrir(Class<?> pantalla)
    {
        i = new Intent(this, pantalla);
        // With the task cleared, back from the opened screen cannot return here; that screen's own
        // back handling decides where to go.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }
}
