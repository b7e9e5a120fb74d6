/*
 * Entry points of the ad SDK. init must run first, with the Application: it creates the shared
 * interstitial and sets it to show as soon as a load succeeds. The launch loading dialog closes
 * whether the load succeeds or fails. The other helpers place a banner, switch screens after
 * calling the interstitial's back hook, and ask before exiting, setting GlobalSettings.sExitApp
 * when the user confirms.
 */
package com.raldevex.pub.in;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.raldevex.pub.core.AbsInterstitial;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.identity.AdListener;
import com.raldevex.pub.core.settings.GlobalSettings;
import com.raldevex.pub.in.util.DialogHelper;

public class RaldeVex {
    /**
     * Loading dialog of the launch screen, closed when the interstitial load answers.
     */
    @Nullable
    static DialogHelper sSplash;

    public static void init(Application application) {
        final AbsInterstitial interstitial = InterstitialIn.create(application);
        interstitial.setListener(new AdListener() {
            @Override
            public void onLoaded(AdIdentity ai, String source) {
                // The dialog is closed first, so it is gone before the ad opens.
                closeSplash();
                interstitial.show();
            }

            @Override
            public void onError(Throwable thr, String source) {
                closeSplash();
                Logger.w(source);
            }
        });
    }

    private static void closeSplash() {
        if (sSplash != null) {
            sSplash.close();
            // Clearing the field makes any later answer, load or error, leave the dialog alone.
            sSplash = null;
        }
    }

    public static void banner(Activity activity, LinearLayout ll) {
        new BannerIn(activity).loadBanner(ll);
    }

    /**
     * Opens the given screen with the given extras and closes the current one.
     */
    public static void onBackActivity(Activity from, Class to, @Nullable Bundle extras) {
        AbsInterstitial interstitial = InterstitialIn.get();
        // If no interstitial was created, the screen still switches, only without the back hook.
        if (interstitial != null) interstitial.onBack();
        Intent i = new Intent(from, to);
        if (extras != null) i.putExtras(extras);
        // The new screen starts a fresh task with the old ones cleared, so back from it cannot
        // return to the screen it came from.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(i);
        from.overridePendingTransition(0, 0);
        from.finish();
    }

    public static void exitApp(final Activity activity) {
        DialogHelper dialog = new DialogHelper(activity, DialogHelper.DialogType.EXIT_ALERT);
        dialog.setListener(new DialogHelper.DialogListener() {
            @Override
            public void positive() {
                GlobalSettings.sExitApp = true;
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                activity.finishAffinity();
            }

            @Override
            public void negative() {

            }
        });
        dialog.showDialog();
    }
}
