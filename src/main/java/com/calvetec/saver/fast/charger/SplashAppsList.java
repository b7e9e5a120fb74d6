/*
 * Shows a list of app splash demos. Tapping one of four images opens the shared splash screen with
 * that image's number in the "idApp" extra. Back returns to the main activity.
 */
package com.calvetec.saver.fast.charger;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.appSplash.InicioSplash;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class SplashAppsList extends ActivityRaldeVex {

    ImageView imgBtnAppSplash1, imgBtnAppSplash2, imgBtnAppSplash3, imgBtnAppSplash4, imgBtnAppSplash5;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashappslist);

        setBanner(R.id.hueco_banner);

        imgBtnAppSplash1 = (ImageView) findViewById(R.id.imgBtnAppSplash1);
        imgBtnAppSplash2 = (ImageView) findViewById(R.id.imgBtnAppSplash2);
        imgBtnAppSplash3 = (ImageView) findViewById(R.id.imgBtnAppSplash3);
        imgBtnAppSplash4 = (ImageView) findViewById(R.id.imgBtnAppSplash4);

        // The numbers 1–4 must follow the order of InicioSplash's resource arrays, which are read
        // at idApp-1.
        imgBtnAppSplash1.setOnClickListener(view -> pulsoAppSplash(1));
        imgBtnAppSplash2.setOnClickListener(view -> pulsoAppSplash(2));
        imgBtnAppSplash3.setOnClickListener(view -> pulsoAppSplash(3));
        imgBtnAppSplash4.setOnClickListener(view -> pulsoAppSplash(4));
    }

    @Override
    protected void onBackPressedMethodContent() {
        RaldeVex.onBackActivity(this, MainActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void pulsoAppSplash(int idApp)
    {
        Intent i = new Intent(this, InicioSplash.class);
        i.putExtra("idApp", idApp);
        // The flags start the splash in a fresh task and clear the current one, and finish also
        // closes this list, so it isn't left underneath.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
