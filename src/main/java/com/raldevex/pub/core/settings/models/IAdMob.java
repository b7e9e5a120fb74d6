/*
 * Supplies string keys for initialization, interstitial, banner and rewarded-video ads.
 */
package com.raldevex.pub.core.settings.models;

public interface IAdMob {
    String initializeKey();

    String interstitialKey();

    String bannerKey();

    String videoRewardKey();
}
