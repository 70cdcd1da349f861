package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.assets.AdAction;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

import java.util.List;

/**
 * Provider of native ad assets.
 */
public final class AdContent {

    private final List<NativeAdAsset> assets;
    private final List<AdAction> actions;

    /**
     * Creates AdContent.
     *
     * @param assets  Assets.
     * @param actions Actions.
     */
    public AdContent(final List<NativeAdAsset> assets,
                     final List<AdAction> actions) {
        // The lists are stored and returned as given, not copied, so a caller's later changes show
        // through.
        this.assets = assets;
        this.actions = actions;
    }

    /**
     * @return All assets of the ad.
     */
    public final List<NativeAdAsset> getAssets() {
        return assets;
    }

    /**
     * @return All actions defined in the ad.
     */
    public final List<AdAction> getActions() {
        return actions;
    }
}
