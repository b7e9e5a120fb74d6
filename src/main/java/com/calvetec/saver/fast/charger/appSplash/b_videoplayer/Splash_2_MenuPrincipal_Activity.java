/*
 * Main menu that asks for storage read/write permission on creation and lets the videos button
 * through only when the static flag Permissions.permisosConcedidos is set. That flag is written in
 * onRequestPermissionsResult from a fresh EasyPermissions check. The videos button opens
 * Cargando_Activity as the root of a new task and finishes this screen. Back either returns to
 * SplashAppsList or exits the app, depending on the "enabled" shared preference.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.utils.Permissions;
import com.raldevex.pub.core.util.SharedPrefs;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import pub.devrel.easypermissions.EasyPermissions;

public class Splash_2_MenuPrincipal_Activity extends ActivityRaldeVex {
    Intent intent;
    ImageView img_btn_videos, img_btn_favoritos;

    //PERMISOS
    String[] permis;
    Permissions perms;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_2_menu_principal);
        setBanner(R.id.huecobanner);

        //INICIALIZACION DE VARIABLES
        img_btn_videos = (ImageView) findViewById(R.id.img_btn_videos);
        img_btn_favoritos = (ImageView) findViewById(R.id.img_btn_favoritos);

        //VIDEOS
        img_btn_videos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the flag the click asks for permissions again instead of opening the
                // list.
                if (Permissions.permisosConcedidos) {
                    abrirListaVideos();
                } else {
                    checkPermissions();
                }
            }
        });

        //FAVORITOS
        img_btn_favoritos.setVisibility(View.GONE);
        img_btn_favoritos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Permissions.permisosConcedidos) {
                    abrirListaFavoritos();
                } else {
                    checkPermissions();
                }
            }
        });
        // Asks for permissions as soon as the screen is created.
        checkPermissions();
    }

    @Override
    protected void onBackPressedMethodContent() {
        // A false "enabled" value returns to SplashAppsList; true exits the app.
        if (!(boolean)SharedPrefs.getValue(Splash_2_MenuPrincipal_Activity.this,"enabled",Boolean.class)) {
            RaldeVex.onBackActivity(Splash_2_MenuPrincipal_Activity.this, SplashAppsList.class, null);
        }
        else {
            RaldeVex.exitApp(Splash_2_MenuPrincipal_Activity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //METODOS
    private void abrirListaVideos() {
        intent = new Intent(Splash_2_MenuPrincipal_Activity.this, Cargando_Activity.class);
        // These flags clear the existing task so Cargando_Activity becomes its root, and finish
        // removes this menu as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Zero animations make the switch to the loading screen instantaneous.
        overridePendingTransition(0, 0);
        finish();
    }

    private void abrirListaFavoritos() {
    }

    private void checkPermissions() {
        permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        perms = new Permissions(this, permis);
        perms.hasAllPerms();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Rechecks both permissions rather than reading grantResults, so the flag is true only
        // when read and write are held together.
        if (EasyPermissions.hasPermissions(this, permis)) {
            Permissions.permisosConcedidos = true;
        } else {
            Permissions.permisosConcedidos = false;
        }

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
