// Stand-in for the StartApp SDK, which no registry serves: remembers the app id ads load with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        // developerId and returnAds are ignored here.
        StartAppSDK.appId = appId;
    }
}
