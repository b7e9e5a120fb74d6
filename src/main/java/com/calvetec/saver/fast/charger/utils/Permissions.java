/*
 * Checks runtime permissions through EasyPermissions and shows one-time prompts that send the user
 * to a device maker's app-protection screen. An instance holds the context and the permission
 * list. hasAllPerms either reports success or starts a request whose outcome comes back through
 * the callback methods, which only log. The static helpers need no instance: each checks the
 * device, reads a skip flag from its own preferences file, and shows an AlertDialog with a
 * checkbox that writes that flag. The second prompt first probes its target activity with
 * isCallable, then opens it through a shell command built with getUserSerial.
 */
package com.calvetec.saver.fast.charger.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.widget.CompoundButton;

import com.calvetec.saver.fast.charger.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class Permissions implements EasyPermissions.PermissionCallbacks {
    Context ctx;
    String[] mPermissionsList;
    /**
     * Static, so every instance and caller shares one value. It reflects only the latest
     * hasAllPerms check, and after a request it stays false until hasAllPerms runs again.
     */
    public static boolean permisosConcedidos;
    SharedPreferences prefs;


    public Permissions(Context context, String[] permissions){
        this.ctx=context;
        this.mPermissionsList = permissions;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * Returns true only when every permission in the list is already granted. Otherwise it starts
     * a request with code 123 and returns false at once, before the user answers. In that branch
     * ctx must be an Activity or the cast throws ClassCastException.
     */
    public boolean hasAllPerms(){
        if (EasyPermissions.hasPermissions(this.ctx, mPermissionsList)) {
            // Already have permission, do the thing
            Log.e("mio perms", "paso por sll perms 1");
            permisosConcedidos = true;
            return true;

        } else {
            // Do not have permissions, request them now
            Log.e("mio perms", "paso por sll perms 2");
            EasyPermissions.requestPermissions((Activity)this.ctx, "Permission is needed for the proper functioning of the app",
                    123, mPermissionsList);
            permisosConcedidos = false;
        }
        return false;
    }

    /**
     * The granted, denied and raw-result callbacks only log, and none of them updates
     * permisosConcedidos.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e("mio perms", "paso por permissiongranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("mio perms", "paso por permiso denied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.e("mio perms", "paso por result");
   }

    /**
     * Shows the prompt only when the reported manufacturer matches the check below and a vendor UI
     * version property can be read.
     */
    public static void ifXiaomiAlert(final Context ctx) {
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            String version = "";
            // android.os.SystemProperties is a hidden class, so it is reached by reflection.
            // Because get is static, the receiver passed to invoke is ignored. Any failure leaves
            // version empty.
            try {
                final Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                version = (String) systemPropertiesClass.getMethod("get", String.class).invoke(systemPropertiesClass, "ro.miui.ui.version.code");
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final Exception ignore) {
            }

            // An empty version means the property was absent or unreadable, and then no dialog is
            // shown.
            if (!"".equals(version)) {
                SharedPreferences pref = ctx.getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE);
                // Once the checkbox is ticked, later calls stop here without a dialog. Unticking
                // it writes false again.
                if (!pref.getBoolean("skipProtectedAppsMessage", false)) {
                    final SharedPreferences.Editor editor = pref.edit();
                    AppCompatCheckBox checkbox = new AppCompatCheckBox(ctx);
                    checkbox.setText("Do not show again");
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            // Written on every toggle, so the choice persists even if the dialog
                            // is cancelled.
                            editor.putBoolean("skipProtectedAppsMessage", checked);
                            editor.apply();
                        }
                    });

                    new AlertDialog.Builder(ctx)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Xiaomi Protected Apps")
                            .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.", ctx.getString(R.string.app_name)))
                            .setView(checkbox)
                            .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Starting the vendor activity throws if that activity is not
                                    // installed. The exception is swallowed and the dialog simply
                                    // closes.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                        ctx.startActivity(intent);
                                    } catch (Exception ignore) {
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            }

        }
    }

    public static void ifHuaweiAlert(final Context ctx) {
        // Uses a different preferences file from the first prompt, so the two skip flags are
        // independent even though they share a key.
        SharedPreferences pref = ctx.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        final String TAG = "Huawei Protected Apps";
        if (!pref.getBoolean("skipProtectedAppsMessage", false)) {
            final SharedPreferences.Editor editor = pref.edit();

            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // The dialog is offered only if the protect activity resolves. Otherwise the skip flag
            // is set to true so this lookup is not repeated on later calls.
            if (isCallable(intent,ctx)) {
                AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(ctx);
                dontShowAgain.setText("Do not show again");
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean("skipProtectedAppsMessage", isChecked);
                        editor.apply();
                    }
                });

                new AlertDialog.Builder(ctx)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(TAG)
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.", ctx.getString(R.string.app_name)))
                        .setView(dontShowAgain)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                huaweiProtectedApps(ctx);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                editor.putBoolean("skipProtectedAppsMessage", true);
                editor.apply();
            }
        }

    }

    /**
     * Starts the protect screen through an am start shell command instead of startActivity. From
     * API 17 the current user's serial is appended with --user. An IOException from exec is
     * ignored, and the command's exit status is never checked.
     */
    public static void huaweiProtectedApps(final Context context) {
        try {
           String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial(context);
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    /**
     * Gets the calling user's serial by reflecting on Process.myUserHandle and
     * UserManager.getSerialNumberForUser. It returns the number as text, or an empty string if the
     * user service is missing, the serial is null, or one of the caught reflection errors occurs.
     */
    public static String getUserSerial(Context context) {
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (null == userManager) return "";

        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }
        return "";
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, meaning
     * startActivity would find a default target.
     */
    public static boolean isCallable(Intent intent, Context ctx) {
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
