/*
 * Main menu that gates three screens behind permissions. checkPermissions builds a Permissions
 * helper for storage and notification-policy access, and onRequestPermissionsResult rewrites its
 * permisosConcedidos flag from the actual grant state. Each menu handler opens its screen only
 * when that flag is true and, on API 23 and later, the app can also write system settings.
 * Otherwise it shows the write-settings dialog or asks for the permissions again. The perms field
 * must exist before a handler reads it, which onCreateMethodContent ensures by calling
 * checkPermissions.
 */
package com.calvetec.saver.fast.charger;

import android.Manifest;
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

import com.calvetec.saver.fast.charger.utils.Permissions;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import pub.devrel.easypermissions.EasyPermissions;

public class MenuPrincipal_Activity extends ActivityRaldeVex {
    Intent i;

    /**
     * Replaced on every checkPermissions call; only its permisosConcedidos flag is read in this
     * class.
     */
    Permissions perms;

    String[] permis;

    //
    // Dialogo para pedir el permiso de modificar los ajustes del sistema
    //
    private void showBatteryStatsPermissionDialog(final Context context) {
        // Yes opens the system write-settings page for this package, which is the access
        // Settings.System.canWrite checks; No just closes the dialog and leaves the user on this
        // menu.
        new AlertDialog.Builder(context)
                .setMessage("Please give the permission to see battery stats. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent mobileDialogIntent;
                        mobileDialogIntent = new Intent().setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package: URI makes the settings page open on this app rather than on
                        // a list of apps.
                        mobileDialogIntent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(mobileDialogIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    protected void onCreateMethodContent() {
        // The no-title feature has to be requested before setContentView adds the content, because
        // Android rejects it afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu_principal);
        setBanner(R.id.huecobanner);
        //
        // Pedir permisos
        //
        checkPermissions();
    }

    @Override
    protected void onBackPressedMethodContent() {
        // Back leads to MainActivity through the RaldeVex navigation helper.
        RaldeVex.onBackActivity(MenuPrincipal_Activity.this, MainActivity.class, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void abrirCargadorRapido(View view) {
        if (perms.permisosConcedidos) {
            // Settings.System.canWrite exists only from API 23, so older devices skip the check
            // and open the screen directly. Example: on API 26 with permissions granted but
            // canWrite false, the dialog is shown and the menu stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    showBatteryStatsPermissionDialog(this);
                } else {
                    i = new Intent(this, CargadorRapido_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                i = new Intent(this, CargadorRapido_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        } else {
            // Asks again; a later answer updates the flag through onRequestPermissionsResult.
            checkPermissions();
        }

    }

    //  Ir a la actividad Seleccion Modo de Ahorro
    public void abrirSeleccionModoAhorro(View view) {
        // Same gate as abrirCargadorRapido, leading to the saving-mode selection screen.
        if (perms.permisosConcedidos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this))
                    showBatteryStatsPermissionDialog(this);
                else {
                    i = new Intent(this, SeleccionModoAhorro_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                i = new Intent(this, SeleccionModoAhorro_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        } else {
            checkPermissions();
        }

    }

    // Metodo abrir la pagina del Estado de la Bateria
    public void abrirEstadoBateria(View view) {
        // Same gate again, leading to the battery status screen.
        if (perms.permisosConcedidos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this))
                    showBatteryStatsPermissionDialog(this);
                else {
                    i = new Intent(this, EstadoBateria_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                i = new Intent(this, EstadoBateria_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        } else {
            checkPermissions();
        }

    }

    //
    // Metodo para pedir los permisos
    //
    private void checkPermissions() {
        permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY};
        // hasAllPerms is called only for its effect; the handlers read nothing from the helper but
        // permisosConcedidos.
        perms = new Permissions(this, permis);
        perms.hasAllPerms();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY};
        // The flag is recomputed from the current grant state of all three permissions rather than
        // from grantResults, so it is true only when every one is held. Example: storage granted
        // but notification policy refused gives false.
        if (EasyPermissions.hasPermissions(this, permis)) {
            perms.permisosConcedidos = true;
        } else {
            perms.permisosConcedidos = false;
        }
        // Passes the result on to EasyPermissions so its callbacks on this activity run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // After any permission answer on API 23 and later, the write-settings dialog follows if
        // that access is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                showBatteryStatsPermissionDialog(this);
            }
        }
    }

}
