package com.raldevex.pub.core.settings;

import android.support.annotation.Nullable;

import com.raldevex.pub.core.identity.InterstitialListener;

public class GlobalSettings {
    /**
     * Set once the user chose to exit: no interstitial is shown after it.
     */
    public static boolean sExitApp = false;
    @Nullable
    public static InterstitialListener sInterstitialListener;
}
