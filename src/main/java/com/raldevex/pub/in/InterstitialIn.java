/*
 * Interstitial controller built on BackendControllerIn and held as one shared controller: create
 * replaces it, and get returns it, or null before create runs. Its ad list comes from the schema's
 * interstitial entries. The entries are sorted by their natural order, and those without an
 * identity are dropped. This work runs only when the Observable is subscribed.
 */
package com.raldevex.pub.in;

import android.content.Context;
import android.support.annotation.Nullable;

import com.raldevex.pub.core.AbsInterstitial;
import com.raldevex.pub.core.db.model.PubData;
import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.in.db.controller.BackendControllerIn;
import com.raldevex.pub.in.db.model.SchemaIn;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialIn extends AbsInterstitial {

    private InterstitialIn(Context ctx) {
        super(ctx);
        mBackendController = new BackendControllerIn();
    }

    /**
     * Creates the single interstitial controller of the app.
     */
    static AbsInterstitial create(Context ctx) {
        controller = new InterstitialIn(ctx);
        return controller;
    }

    @Nullable
    static AbsInterstitial get() {
        return controller;
    }

    @Override
    protected Observable<List<AdIdentity>> getInterstitials(Schema schema) {
        // The cast expects the backend to supply a SchemaIn, and fromCallable delays the sorting
        // until subscription.
        return Observable.fromCallable(() -> inOrder(((SchemaIn) schema).getPubInterstitial()));
    }

    /**
     * The identities of the schema's list, in their order.
     */
    @SuppressWarnings("unchecked")
    static List<AdIdentity> inOrder(List<PubData> pubs) {
        List<PubData> sorted = new ArrayList<>(pubs);
        // The raw cast lets the sort use PubData's natural ordering; sorting the copy leaves the
        // schema's own list in its order.
        Collections.sort((List) sorted);
        List<AdIdentity> identities = new ArrayList<>();
        for (PubData pub : sorted) {
            AdIdentity identity = pub.getIdentity();
            // Entries with no identity are skipped, so the result can be shorter than the list it
            // came from.
            if (identity != null) identities.add(identity);
        }
        return identities;
    }
}
