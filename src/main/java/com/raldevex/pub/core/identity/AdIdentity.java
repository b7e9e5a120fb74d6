/*
 * Base for one ad source. Subclasses report readiness, show an ad, and return Observables that
 * load an interstitial or a banner view for a given Context. It also holds a display name, an
 * optional listener and a Context.
 */
package com.raldevex.pub.core.identity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.annotation.KeepName;

import io.reactivex.Observable;

@KeepName
public abstract class AdIdentity {
    /**
     * Only the constructors here assign this flag; subclasses report readiness through the
     * isLoaded() method instead.
     */
    public boolean isLoaded;
    public String name = "";
    @Nullable
    protected AdListener mListener;
    @Nullable
    protected Context ctx;

    public AdIdentity() {
        isLoaded = false;
    }

    public AdIdentity(Context ctx, AdListener listener) {
        this.mListener = listener;
        this.isLoaded = false;
        this.ctx = ctx;
    }

    public void setAdListener(AdListener listener) {
        this.mListener = listener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @KeepName
    public abstract boolean isLoaded();

    @KeepName
    public abstract void show();

    public abstract Observable<AdIdentity> track(Context ctx);

    @Nullable
    public abstract Observable<View> trackBanner(Context ctx);


}
