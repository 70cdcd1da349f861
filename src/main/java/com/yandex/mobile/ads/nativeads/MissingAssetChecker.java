/*
 * Filter used by NativeAdValidator.isValid: fails if any required asset has no view in the bound
 * holder; optional assets are ignored, and an empty list passes.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

import java.util.List;

final class MissingAssetChecker implements AssetFilter {

    final NativeAdValidator owner;

    @Override
    public final boolean accept(final List<NativeAdAsset> assets) {
        for (final NativeAdAsset asset : assets) {
            if (asset.isRequired() && owner.view.findAssetView(asset) == null) {
                return false;
            }
        }
        return true;
    }

    MissingAssetChecker(final NativeAdValidator owner) {
        this.owner = owner;
    }

}
