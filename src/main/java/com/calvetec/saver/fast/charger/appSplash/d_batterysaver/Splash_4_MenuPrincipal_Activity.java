/*
 * Main menu of the battery-saver section: on creation it asks for storage and notification-policy
 * permissions, and it gates three feature screens behind them. Each open method reads the
 * permisosConcedidos flag of the Permissions helper; checkPermissions rebuilds the helper and
 * onRequestPermissionsResult overwrites the flag. On Android 6.0 and later each open method also
 * requires write-settings permission, and a dialog leads to that system screen when it is missing.
 * A granted tap replaces this activity with the chosen screen as the root of a new task. Back
 * either returns to the app list or exits, depending on a stored flag.
 */
package com.calvetec.saver.fast.charger.appSplash.d_batterysaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.utils.Permissions;
import com.raldevex.pub.core.util.SharedPrefs;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.ACCESS_NOTIFICATION_POLICY;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Splash_4_MenuPrincipal_Activity extends ActivityRaldeVex {



    Intent i;

    /**
     * Runtime permissions to request; the same three are built in checkPermissions and in
     * onRequestPermissionsResult.
     */
    String[] permis;
    /**
     * Replaced on each checkPermissions call, so the open methods read the latest instance's flag.
     * onRequestPermissionsResult writes to this object, so checkPermissions must have run first,
     * as onCreateMethodContent ensures.
     */
    Permissions perms;

    @Override
    protected void onCreateMethodContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_4_menu_principal);

        setBanner(R.id.huecobanner);

        checkPermissions();
    }

    @Override
    protected void onBackPressedMethodContent() {
        // The stored "enabled" boolean picks the target: false returns to SplashAppsList, and true
        // exits the app.
        boolean mostrarAnuncio = (boolean) SharedPrefs.getValue(Splash_4_MenuPrincipal_Activity.this, "enabled", Boolean.class);
        if (!mostrarAnuncio) {
            RaldeVex.onBackActivity(Splash_4_MenuPrincipal_Activity.this, SplashAppsList.class, null);
        } else {
            RaldeVex.exitApp(Splash_4_MenuPrincipal_Activity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * If the permission flag is false, the request is made again and nothing opens. Otherwise the
     * screen opens below Android 6.0, or on 6.0 and later once write settings is granted.
     */
    public void abrirCargadorRapido(View view) {

        if(perms.permisosConcedidos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    showBatteryStatsPermissionDialog(this);
                }else{
                    i = new Intent(Splash_4_MenuPrincipal_Activity.this,CargadorRapido_Activity.class);
                    // CLEAR_TASK with NEW_TASK starts the target as its task's only activity, and
                    // finish drops this menu; SeleccionModoAhorro_Activity's back handler leads
                    // back here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(0,0);
                    finish();
                }
            }else{
                i = new Intent(Splash_4_MenuPrincipal_Activity.this,CargadorRapido_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }

        }else{
            checkPermissions();
        }
    }

    /**
     * Same gating as abrirCargadorRapido, leading to the mode selection screen.
     */
    public void abrirSeleccionModoAhorro(View view) {

        if(perms.permisosConcedidos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    showBatteryStatsPermissionDialog(this);
                }else{
                    i = new Intent(Splash_4_MenuPrincipal_Activity.this,SeleccionModoAhorro_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(0,0);
                    finish();
                }
            }else{
                i = new Intent(Splash_4_MenuPrincipal_Activity.this,SeleccionModoAhorro_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }
        }
        else{
            checkPermissions();
        }
    }

    /**
     * Same gating again, leading to the battery status screen.
     */
    public void abrirEstadoBateria(View view) {

        if(perms.permisosConcedidos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    showBatteryStatsPermissionDialog(this);
                }else{
                    i = new Intent(Splash_4_MenuPrincipal_Activity.this,EstadoBateria_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(0,0);
                    finish();
                }
            }else{
                i = new Intent(Splash_4_MenuPrincipal_Activity.this,EstadoBateria_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }
        }else{
            checkPermissions();
        }
    }

    /**
     * Creates a fresh Permissions helper for the three permissions and calls hasAllPerms on it;
     * what is shown to the user then depends on that helper.
     */
    private void checkPermissions() {
        // Ask for permissions
         permis = new String[]{
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
                ACCESS_NOTIFICATION_POLICY
        };

         perms =
                new Permissions(this, permis);

        perms.hasAllPerms();
    }


    /**
     * The positive button opens this package's system write-settings screen, the permission that
     * Settings.System.canWrite reports on, and then closes the dialog.
     */
    private void showBatteryStatsPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Please give the permission to see battery stats. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

         permis = new String[]{

                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
                ACCESS_NOTIFICATION_POLICY};

        // The flag is recomputed from the current grant state of all three permissions rather than
        // from this callback's arrays, so a partial grant leaves it false.
        if (EasyPermissions.hasPermissions(this, permis)){

            //si acepta los permisos, permisosConcedidos a true
            perms.permisosConcedidos = true;
        }else {
            //si no los acepta, permisosConcedidos a false
            perms.permisosConcedidos = false;

        }
        // Forwarding lets EasyPermissions dispatch its own callbacks for this result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Once the runtime request ends, write settings is asked for next if still missing, so the
        // user meets both prompts in sequence.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                showBatteryStatsPermissionDialog(this);
            }
        }
    }
}
