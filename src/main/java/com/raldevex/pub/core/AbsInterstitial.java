/*
 * Base for an interstitial ad loader: it fetches a schema from a backend, turns it into candidate
 * ads through the subclass's getInterstitials, and keeps the first ad whose tracking stream emits.
 * The result is cached for show and reported to an optional listener. mBackendController must be
 * assigned before loading; if it is not, the NullPointerException is caught and reported as an
 * error. onBack, cleanOnBack and loadInterstitialWithCount share isOnBack and count to throttle
 * loads.
 */
package com.raldevex.pub.core;

import android.content.Context;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.raldevex.pub.core.db.controller.BackendController;
import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.core.error.BackendConnectionException;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.identity.AdListener;
import com.raldevex.pub.core.util.LogUtils;
import com.raldevex.pub.core.util.Networking;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsInterstitial {

    @Nullable
    protected static AbsInterstitial controller;
    @Nullable
    protected AdIdentity cached;
    @Nullable
    protected AdListener listener;
    public BackendController mBackendController;
    public Context ctx;
    private boolean isOnBack;
    /**
     * Toggles between 0 and 1, so loadInterstitialWithCount loads on alternate calls.
     */
    private int count;

    protected AbsInterstitial(Context ctx){
        try {
            this.ctx = ctx;
            if (this.ctx != null) {
                this.isOnBack = false;
                this.count = 0;
            }
        }catch (Exception e){
            if(LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    protected abstract Observable<List<AdIdentity>> getInterstitials(Schema schema);

    /**
     * Concatenates each candidate's track stream so they run one after another in list order. A
     * null or empty list gives an empty stream, which firstOrError in loadInterstitial turns into
     * an error.
     */
    public Observable<AdIdentity> tasking(List<AdIdentity> schemas) {
        List<Observable<AdIdentity>> observables = new ArrayList<>();

        if(schemas!=null&&!schemas.isEmpty()) {
            for (AdIdentity schema : schemas) {
                observables.add(schema.track(this.ctx).subscribeOn(AndroidSchedulers.mainThread()));
            }
        }
        return Observable.concat(Observable.fromIterable(observables));
    }


    public void onBack(){
        this.isOnBack= true;
    }

    public void cleanOnBack(){
        this.isOnBack = false;
        this.count=0;
    }

    /**
     * Example starting from count 0: call 1 loads and sets count to 1, call 2 resets it to 0
     * without loading, and call 3 loads again. After onBack, the next call only clears the flag
     * and count, so the call after that loads.
     */
    public void loadInterstitialWithCount(){
        try {
            if(this.isOnBack){
                this.cleanOnBack();
            }else {
                // Loads on every other call
                if(this.count<1){
                    this.loadInterstitial();
                    this.count++;
                }else {
                    this.count=0;
                }
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    public void loadInterstitial() {
        try {
            if (Networking.isNetworkAvailable(this.ctx)) {
                // The schema is fetched on the io scheduler, and the chosen ad is cached and
                // reported on the main thread. firstOrError stops at the first ad emitted, so
                // later candidates are never subscribed. Any failure in the chain, including no ad
                // at all, ends in the error branch.
                mBackendController.getSchema(this.ctx)
                        .subscribeOn(Schedulers.io())
                        .concatMap(this::getInterstitials)
                        .concatMap(this::tasking)
                        .firstOrError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ad -> {
                            cached = ad;
                            if (listener != null) {
                                listener.onLoaded(ad, ad.getName());
                            }
                            Logger.e(ad.getName() + " loaded");
                        }, throwable -> {
                            if (listener != null) {
                                listener.onError(new BackendConnectionException("BackendException"), "No se encontro backend");
                            }
                        });
            } else {
                if (listener != null) {
                    listener.onError(new BackendConnectionException("No Internet"), "no internet");
                }
            }
        } catch (Exception e) {
            // Reached for synchronous failures, such as a null mBackendController, which are
            // reported as a connectivity error.
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            if (listener != null) {
                listener.onError(new BackendConnectionException("No Internet"), "no se pudo comprobar internet");
            }
        }
    }

    /**
     * Does nothing until a load has cached an ad that reports itself loaded. The cached ad is
     * kept, so repeated calls reuse it.
     */
    public void show(){
        if(this.cached!=null) {
            if(this.cached.isLoaded()) {
                this.cached.show();
            }
        }
    }

    public void setListener(AdListener i)
    {
        this.listener=i;
    }
}
