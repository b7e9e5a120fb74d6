/*
 * Supplies ad-network keys from the extSettings asset through the IStartApp and IAdMob contracts.
 * The constructor reads and parses the asset once through AssetIDReader. Each getter then returns
 * the matching model field.
 */
package com.raldevex.pub.core.external;

import android.content.Context;
import android.support.annotation.Nullable;

import com.raldevex.pub.core.external.pojo.AssetIDModel;
import com.raldevex.pub.core.external.util.AssetIDReader;
import com.raldevex.pub.core.settings.models.IAdMob;
import com.raldevex.pub.core.settings.models.IStartApp;

public class AssetIDs implements IStartApp, IAdMob {

    /**
     * Null when the asset could not be opened or parsed, which is why every getter checks it
     * first.
     */
    @Nullable
    private final AssetIDModel model;

    public AssetIDs(Context ctx) {
        model = AssetIDReader.getExtSettings(ctx);
    }

    @Override
    public String initializeKey() {
        // Returns "" when the model or the key is null, so none of these getters ever returns
        // null.
        return model != null && model.getAdmobInitializeKey() != null ? model.getAdmobInitializeKey() : "";
    }

    @Override
    public String interstitialKey() {
        return model != null && model.getAdmobInterstitialKey() != null ? model.getAdmobInterstitialKey() : "";
    }

    @Override
    public String bannerKey() {
        return model != null && model.getAdmobBannerKey() != null ? model.getAdmobBannerKey() : "";
    }

    @Override
    public String videoRewardKey() {
        return model != null && model.getAdmobVideoRewardKey() != null ? model.getAdmobVideoRewardKey() : "";
    }

    @Override
    public String developerID() {
        return model != null && model.getStartappDeveloperId() != null ? model.getStartappDeveloperId() : "";
    }

    @Override
    public String appID() {
        return model != null && model.getStartappAppId() != null ? model.getStartappAppId() : "";
    }
}
