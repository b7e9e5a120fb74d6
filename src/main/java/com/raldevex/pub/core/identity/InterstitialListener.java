/*
 * Interstitial lifecycle callbacks; StartAppIdentity passes its name, "startapp", as the source.
 */
package com.raldevex.pub.core.identity;

public interface InterstitialListener {
    void onAdLoaded(String source);

    void onAdError(String source, Exception e);

    void onAdShow(String source);

    void onAdClose(String source);
}
