/*
 * First screen under MainRaldeVex: a fullscreen layout with no title and a banner slot. Two click
 * handlers open either the main menu or SplashAppsList, each starting the target with no
 * transition animation and finishing this activity so that Back does not return here.
 */
package com.calvetec.saver.fast.charger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldevex.pub.in.MainRaldeVex;

public class MainActivity extends MainRaldeVex {


    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setBanner(R.id.huecobanner);

    }

    public void abrirMenuPrincipal(View view) {
        i = new Intent(this, MenuPrincipal_Activity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void abrirAppList(View view) {
        i = new Intent(this, SplashAppsList.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }


}
