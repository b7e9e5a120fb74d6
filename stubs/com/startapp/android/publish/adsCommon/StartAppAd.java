// Stand-in for the StartApp SDK, which no registry serves: an interstitial that loads offline.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    // There is no splash screen here to disable.
    public static void disableSplash() {
    }

    // Like the network, answers later on the main looper: loads if StartAppSDK.init had an app id.
    public void loadAd(final AdEventListener listener) {
        // Only a non-empty app id decides success here; no ad is fetched, unlike StartApp, which
        // requests one over the network.
        final boolean valid = StartAppSDK.appId != null && !StartAppSDK.appId.isEmpty();
        handler.post(() -> {
            ready = valid;
            errorMessage = valid ? null : "No app id";
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // There is no screen to hold the ad: it is displayed and hidden at once, and used up.
    public boolean showAd(final AdDisplayListener listener) {
        final boolean shown = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (shown) {
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
        return shown;
    }
}
