/*
 * Describes one interstitial ad network entry with a name and a sort order, loaded from JSON
 * through Gson; getIdentity turns the name into the matching ad identity object, or null.
 */
package com.raldevex.pub.in.db.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raldevex.pub.core.db.model.PubData;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.identity.identities.StartAppIdentity;
import com.raldevex.pub.core.util.LogUtils;
import com.raldevex.pub.in.identity.identities.AdMobIdentity;

public class PubInterstitial implements PubData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("order")
    @Expose
    private Integer order;

    public PubInterstitial(String name, Integer order) {
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public int compareTo(Object o) {
        // Null and non-PubInterstitial arguments compare as equal (0); otherwise the orders
        // compare as Integers, so order 1 against 2 gives a negative value and sorts first.
        if(o != null && o instanceof PubInterstitial){
            return getOrder().compareTo(((PubInterstitial) o).getOrder());
        }
        return 0;
    }

    @Nullable
    @Override
    public AdIdentity getIdentity() {
        try{
            // Builds both known identities on every call and returns the one whose name equals
            // this entry's; a null or unknown name yields null, and exceptions are logged.
            for (AdIdentity ad : new AdIdentity[]{new AdMobIdentity(), new StartAppIdentity() }){
                if(ad.getName().equals(name)){
                    return ad;
                }
            }
        }catch (Exception e){
            if(LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
        return null;
    }
}
