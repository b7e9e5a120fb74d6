/*
 * Info screen shown before skin selection. On creation it sets a fullscreen layout and checks
 * storage read and write permissions through a Permissions helper. The permission result is
 * written to the static Permissions.permisosConcedidos and then passed to EasyPermissions. Next
 * goes on to Skin_Activity in a fresh task. Back depends on a saved "enabled" preference: it
 * returns to the app list when that is false and exits the app otherwise.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.utils.Permissions;
import com.raldevex.pub.core.util.SharedPrefs;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import pub.devrel.easypermissions.EasyPermissions;

public class Splash_3_Info_Activity extends ActivityRaldeVex {

    /**
     * Reassigned with the same two permissions in checkPermissions and again in
     * onRequestPermissionsResult.
     */
    String[] permis;
    Permissions perms;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_3_activity_info);

        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);

        // Runs after binding, so the helper works with an activity whose layout is already set.
        checkPermissions();
    }
    @Override
    protected void onBackPressedMethodContent() {
        // The stored value is unboxed into a boolean. False leads back to SplashAppsList, and true
        // exits the whole app.
        if (!(Boolean) SharedPrefs.getValue(Splash_3_Info_Activity.this, "enabled", Boolean.class)) {
            RaldeVex.onBackActivity(this, SplashAppsList.class,null);
        } else {
            RaldeVex.exitApp(this);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_next) public void doNext(View view) {
        Intent intent = new Intent(this, Skin_Activity.class);
        // Together these flags clear the existing task, so Skin_Activity becomes its only activity
        // and this screen cannot be reached with Back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition (0, 0);
        finish();
    }
    private void checkPermissions() {
        permis = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        perms = new Permissions(this, permis);
        // The boolean this returns is discarded here. The shared flag is set only in
        // onRequestPermissionsResult.
        perms.hasAllPerms();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions must be granted. If either is denied, hasPermissions is false and the
        // flag is set to false.
        permis = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permis)) Permissions.permisosConcedidos = true;
        else Permissions.permisosConcedidos = false;
        // Passing this activity lets EasyPermissions deliver the grant or denial to any callbacks
        // the activity implements.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, Splash_3_Info_Activity.this);
    }

}
