/*
 * Adapts the StartApp SDK to AdIdentity. track initialises the SDK with keys from
 * MakeRegister.getStartAppSettings, loads an interstitial and emits this identity when it arrives.
 * trackBanner emits a Banner view instead. Load, failure, show and close events go to the shared
 * GlobalSettings.sInterstitialListener. Failures never reach subscribers as errors: they are
 * logged, and the stream ends with onComplete.
 */
package com.raldevex.pub.core.identity.identities;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.raldevex.pub.core.error.AdException;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.settings.GlobalSettings;
import com.raldevex.pub.core.settings.MakeRegister;
import com.raldevex.pub.core.settings.models.IStartApp;
import com.raldevex.pub.core.util.LogUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class StartAppIdentity extends AdIdentity {
    public static final String STARTAPP_NAME = "startapp";
    /**
     * Created by track or trackBanner; null until one of them runs with non-null settings.
     */
    @Nullable
    private StartAppAd startAd;
    @Nullable
    private IStartApp settings;

    /**
     * The no-arg constructor leaves ctx and mListener null and fixes name to STARTAPP_NAME.
     */
    public StartAppIdentity() {
        super();
        init();
    }

    private void init() {
        name = STARTAPP_NAME;
    }

    @Override
    public boolean isLoaded() {
        return startAd != null && startAd.isReady();
    }

    @Override
    public void show() {
        try {
            // Nothing is shown or reported when no ad is ready or GlobalSettings.sExitApp is set.
            if (startAd != null && startAd.isReady() && !GlobalSettings.sExitApp) {
                startAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // Hiding the ad is reported to the listener as a close.
                        if (GlobalSettings.sInterstitialListener != null)
                            GlobalSettings.sInterstitialListener.onAdClose(name);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        if (GlobalSettings.sInterstitialListener != null)
                            GlobalSettings.sInterstitialListener.onAdShow(name);
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                });

            }
        } catch (Exception e) {
            // SDK exceptions are swallowed here, logged only when a log listener exists.
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    @Override
    public Observable<AdIdentity> track(Context ctx) {
        // Observable.create defers the work until subscription, so each subscriber re-initialises
        // the SDK and creates and loads a new StartAppAd.
        return Observable.create(emitter -> {
            try {
                // The argument overwrites the stored Context, so passing null also clears it and
                // ends the stream empty.
                this.ctx = ctx;
                if (this.ctx != null) {
                    settings = MakeRegister.getStartAppSettings(ctx);
                    // Loading runs only when settings exist and no AdListener is set; otherwise
                    // the stream completes without emitting.
                    if (settings != null && mListener == null) {
                        // The cast needs ctx to be an Activity; any other Context throws
                        // ClassCastException, which the catch below logs before completing.
                        StartAppSDK.init((Activity) ctx, settings.developerID(), settings.appID(), false);
                        StartAppAd.disableSplash();
                        startAd = new StartAppAd(ctx);
                        startAd.loadAd(new AdEventListener() {
                            @Override
                            public void onReceiveAd(Ad ad) {
                                // Emits this identity without completing the stream; completion
                                // comes only from a failed load or an exception.
                                emitter.onNext(StartAppIdentity.this);
                                if (GlobalSettings.sInterstitialListener != null)
                                    GlobalSettings.sInterstitialListener.onAdLoaded(name);
                            }

                            @Override
                            public void onFailedToReceiveAd(Ad ad) {
                                // A failed load completes the stream empty, then passes the SDK's
                                // error message to the interstitial listener wrapped in
                                // AdException.
                                emitter.onComplete();
                                if (GlobalSettings.sInterstitialListener != null)
                                    GlobalSettings.sInterstitialListener.onAdError(name, new AdException(ad.getErrorMessage()));
                            }
                        });
                    } else emitter.onComplete();
                } else emitter.onComplete();

            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null)
                    LogUtils.getInstance().getListener().onLog(e);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<View> trackBanner(Context ctx) {
        // Unlike track, this ignores mListener and passes ctx to StartAppSDK.init without casting
        // it to an Activity.
        return Observable.create(emitter -> {
            try {
                if (ctx != null) {
                    settings = MakeRegister.getStartAppSettings(ctx);
                    if (settings != null) {
                        StartAppSDK.init(ctx, settings.developerID(), settings.appID(), false);
                        StartAppAd.disableSplash();
                        startAd = new StartAppAd(ctx);
                        // The Banner is emitted immediately, before its listener reports any ad; a
                        // later failed fill completes the stream.
                        emitter.onNext(new Banner(ctx, new BannerListener() {
                            @Override
                            public void onReceiveAd(View view) {

                            }

                            @Override
                            public void onFailedToReceiveAd(View view) {
                                emitter.onComplete();
                            }

                            @Override
                            public void onClick(View view) {

                            }
                        }));
                    } else emitter.onComplete();
                } else emitter.onComplete();

            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null)
                    LogUtils.getInstance().getListener().onLog(e);
                emitter.onComplete();
            }
        });
    }
}
