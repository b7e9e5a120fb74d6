// Stand-in for the StartApp SDK, which no registry serves: a banner view that loads offline.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Banner extends FrameLayout {
    // Loads like a StartAppAd (later, on the main looper) and reports to the listener.
    public Banner(Context context, final BannerListener listener) {
        super(context);
        if (listener == null) {
            return;
        }
        setOnClickListener(listener::onClick);
        new StartAppAd(context).loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onReceiveAd(Banner.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
