/*
 * Returns the fixed identifiers that the Register annotation on Aplicacion points to: two for
 * StartApp (app and developer) and four for AdMob (app, interstitial, banner and rewarded video),
 * each method returning one constant string.
 */
package com.calvetec.saver.fast.charger;

import com.raldevex.pub.core.settings.models.IAdMob;
import com.raldevex.pub.core.settings.models.IStartApp;

// Claves de publicidad de StartApp y AdMob
public class Claves implements IStartApp, IAdMob {


    @Override
    public String appID() {
        return "YOUR_STARTAPP_APP_ID";
    }

    @Override
    public String developerID() {
        return "YOUR_STARTAPP_DEVELOPER_ID";
    }


    @Override
    public String initializeKey() {
        return "YOUR_ADMOB_APP_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_ADMOB_INTERSTITIAL_ID";
    }

    @Override
    public String bannerKey() {
        return "YOUR_ADMOB_BANNER_ID";

    }

    @Override
    public String videoRewardKey() {

        return "YOUR_ADMOB_REWARDED_VIDEO_ID";

    }
}
