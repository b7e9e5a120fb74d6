/*
 * Connects the AdMob SDK to the ad identity model: track loads an interstitial and emits this
 * identity when it is ready, show displays it, and trackBanner builds a banner view and emits it
 * once loaded. The interstitial is a static field, so a fresh identity created by name sees an ad
 * loaded through another instance. Events also go to GlobalSettings.sInterstitialListener, and
 * caught exceptions go to the LogUtils listener; failures end the streams with onComplete, never
 * onError.
 */
package com.raldevex.pub.in.identity.identities;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raldevex.pub.core.error.AdException;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.settings.GlobalSettings;
import com.raldevex.pub.core.settings.MakeRegister;
import com.raldevex.pub.core.settings.models.IAdMob;
import com.raldevex.pub.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Locale;

public class AdMobIdentity extends AdIdentity {
    /**
     * PubBanner and PubInterstitial match their names against this value to select this identity.
     */
    public static final String ADMOB_NAME = "admob";

    /**
     * Static, so one loaded interstitial is shared by every AdMobIdentity instance; it stays null
     * until track first creates it.
     */
    @Nullable
    static InterstitialAd interstitialAd;
    /**
     * Per-instance banner view, replaced by each trackBanner subscription that finds settings.
     */
    @Nullable
    AdView adview;

    public AdMobIdentity() {
        super();
        init();
    }

    private void init() {
        name = ADMOB_NAME;
    }

    @Override
    public void show() {
        try {
            // Nothing is shown while the app is marked as exiting or before a load finishes; the
            // listener hears onAdShow only after show() has been called.
            if (interstitialAd != null && interstitialAd.isLoaded() && !GlobalSettings.sExitApp) {
                interstitialAd.show();
                if (GlobalSettings.sInterstitialListener != null)
                    GlobalSettings.sInterstitialListener.onAdShow(name);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public Observable<AdIdentity> track(final Context context) {
        // Work starts on subscription; the stream emits this identity when an ad is ready and
        // completes only on failure.
        return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
            class MyAdListener extends AdListener{
                AdMobIdentity identity;
                ObservableEmitter<AdIdentity> emitter;
                MyAdListener(ObservableEmitter<AdIdentity> e){
                    emitter = e;
                    identity = AdMobIdentity.this;
                }
                @Override
                public void onAdClosed() {
                    // Closing starts a new load with the same listener, so the next successful
                    // load emits this identity again on the original emitter.
                    if(interstitialAd != null){
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        if (GlobalSettings.sInterstitialListener != null)
                            GlobalSettings.sInterstitialListener.onAdClose(identity.name);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The stream ends without an error signal; the listener receives the numeric
                    // error code as the exception message, so code 3 becomes "3".
                    emitter.onComplete();
                    if (GlobalSettings.sInterstitialListener != null)
                        GlobalSettings.sInterstitialListener.onAdError(identity.name, new AdException(String.format(Locale.getDefault(),"%d", errorCode)));
                }

                @Override
                public void onAdLoaded() {
                    emitter.onNext(identity);
                    if (GlobalSettings.sInterstitialListener != null)
                        GlobalSettings.sInterstitialListener.onAdLoaded(identity.name);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            }
            @SuppressWarnings({"deprecation", "ConstantConditions"})
            @Override
            public void subscribe(final ObservableEmitter<AdIdentity> e) {
                try {
                    // Stores the context in the inherited ctx field before it is used below.
                    ctx = context;
                    IAdMob settings = MakeRegister.getAdMobSettings(ctx);
                    // The else branch also runs when settings are null, so the subscriber then
                    // gets this identity at once even though no ad is loaded.
                    if (!isLoaded() && settings != null) {
                        // A new InterstitialAd, built on the application context, replaces any
                        // earlier one that had not finished loading.
                        interstitialAd = new InterstitialAd(ctx.getApplicationContext());
                        interstitialAd.setAdUnitId(settings.interstitialKey());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.setAdListener(new MyAdListener(e));
                        interstitialAd.loadAd(adRequest);
                    }else{
                        e.onNext(AdMobIdentity.this);
                    }
                } catch (Exception e1) {
                    if (LogUtils.getInstance().getListener() != null)
                        LogUtils.getInstance().getListener().onLog(e1);
                    // Any setup error is logged and the stream completes with no item.
                    e.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<View> trackBanner(final Context context) {
        // Emits the banner view once it loads, or completes empty when the context or settings are
        // missing or loading fails.
        return Observable.create(new ObservableOnSubscribe<View>() {
            class MyAdListener extends AdListener{
                ObservableEmitter<View> emitter;
                MyAdListener(ObservableEmitter<View> e){
                    emitter = e;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    emitter.onComplete();
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    // Reads the adview field when the callback fires, so it holds the view made by
                    // the latest subscription on this instance.
                    emitter.onNext(adview);
                    super.onAdLoaded();
                }
            }
            @Override
            public void subscribe(final ObservableEmitter<View> e) {
                try {
                    ctx = context;
                    if(ctx != null) {
                        IAdMob settings = MakeRegister.getAdMobSettings(ctx.getApplicationContext());
                        if (settings != null) {
                            // The view uses the given context at the fixed AdSize.BANNER size,
                            // while the settings are read through the application context.
                            adview = new AdView(ctx);
                            adview.setAdSize(AdSize.BANNER);
                            adview.setAdUnitId(settings.bannerKey());
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adview.loadAd(adRequest);
                            adview.setAdListener(new MyAdListener(e));
                        }else{
                            e.onComplete();
                        }
                    }else{
                        e.onComplete();
                    }
                } catch (Exception e1) {
                    if (LogUtils.getInstance().getListener() != null)
                        LogUtils.getInstance().getListener().onLog(e1);
                    e.onComplete();
                }
            }
        });
    }
}
