/*
 * Holds two ordered ad network lists, interstitial and banner, that Gson fills from the JSON keys
 * PubInterstitial and PubBanner, and builds a fixed default schema on request.
 */
package com.raldevex.pub.in.db.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;
import com.raldevex.pub.core.db.model.PubData;
import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.core.identity.identities.StartAppIdentity;
import com.raldevex.pub.in.identity.identities.AdMobIdentity;

import java.util.ArrayList;
import java.util.List;

public class SchemaIn implements Schema {
    @SerializedName("PubInterstitial")
    @Expose
    private List<PubData> pubInterstitial;
    @SerializedName("PubBanner")
    @Expose
    private List<PubData> pubBanner;

    public SchemaIn(List<PubData> pubInterstitial, List<PubData> pubBanner) {
        this.pubInterstitial = pubInterstitial;
        this.pubBanner = pubBanner;
    }

    /**
     * Ignores both the context and this instance's lists; the result ranks AdMob first (order 1)
     * and StartApp second (order 2) for interstitials and banners alike, in new mutable lists.
     */
    @Override
    public Schema getDefault(Context context) {
        Logger.w("Load SchemaIn default");
        List<PubData> pubDataInterstitial = new ArrayList<>();
        pubDataInterstitial.add(new PubInterstitial(AdMobIdentity.ADMOB_NAME, 1));
        pubDataInterstitial.add(new PubInterstitial(StartAppIdentity.STARTAPP_NAME, 2));
        List<PubData> pubDataBanner = new ArrayList<>();
        pubDataBanner.add(new PubBanner(AdMobIdentity.ADMOB_NAME, 1));
        pubDataBanner.add(new PubBanner(StartAppIdentity.STARTAPP_NAME, 2));
        return new SchemaIn(pubDataInterstitial, pubDataBanner);

    }

    /**
     * Getters
     **/
    public List<PubData> getPubInterstitial() {
        // The getters return the lists as stored, without copying; they are null on an instance
        // constructed with null arguments.
        return pubInterstitial;
    }
    public List<PubData> getPubBanner() {
        return pubBanner;
    }
}
