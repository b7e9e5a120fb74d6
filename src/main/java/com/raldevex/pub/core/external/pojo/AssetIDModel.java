/*
 * Gson-mapped holder for the six ad-network keys stored as JSON in the extSettings asset, read
 * through getters only.
 */
package com.raldevex.pub.core.external.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetIDModel {
    @SerializedName("admob_initialize_key")
    @Expose
    private String admobInitializeKey;

    @SerializedName("admob_interstitial_key")
    @Expose
    private String admobInterstitialKey;

    @SerializedName("admob_banner_key")
    @Expose
    private String admobBannerKey;

    @SerializedName("admob_videoreward_key")
    @Expose
    private String admobVideoRewardKey;

    @SerializedName("startapp_developer_id")
    @Expose
    private String startappDeveloperId;

    @SerializedName("startapp_app_id")
    @Expose
    private String startappAppId;

    /**
     * Argument order differs from field order: the two StartApp values come first, then the four
     * AdMob keys, so swapped string arguments compile silently.
     */
    public AssetIDModel(String startappDeveloperId, String startappAppId, String admobInitializeKey, String admobInterstitialKey, String admobBannerKey, String admobVideoRewardKey) {
        this.startappDeveloperId = startappDeveloperId;
        this.startappAppId = startappAppId;
        this.admobInitializeKey = admobInitializeKey;
        this.admobInterstitialKey = admobInterstitialKey;
        this.admobBannerKey = admobBannerKey;
        this.admobVideoRewardKey = admobVideoRewardKey;
    }

    public String getStartappDeveloperId() {
        return startappDeveloperId;
    }

    public String getStartappAppId() {
        return startappAppId;
    }

    public String getAdmobInitializeKey() {
        return admobInitializeKey;
    }

    public String getAdmobBannerKey() {
        return admobBannerKey;
    }

    public String getAdmobInterstitialKey() {
        return admobInterstitialKey;
    }

    public String getAdmobVideoRewardKey() {
        return admobVideoRewardKey;
    }
}
