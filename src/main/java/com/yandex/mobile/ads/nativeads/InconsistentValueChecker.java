/*
 * Filter that fails on the first required asset whose view is missing or whose value the
 * validator's isAssetValid rejects for that view, storing the asset's name in failedAssetType;
 * optional assets are skipped, and an empty list passes.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

import java.util.List;

final class InconsistentValueChecker implements AssetFilter {

    final NativeAdValidator owner;

    InconsistentValueChecker(final NativeAdValidator owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(final List<NativeAdAsset> assets) {
        for (final NativeAdAsset asset : assets) {
            if (!asset.isRequired()) {
                continue;
            }
            final View trackedView = owner.view.findAssetView(asset);
            if (trackedView == null || !owner.isAssetValid(asset, trackedView)) {
                this.owner.failedAssetType = asset.getName();
                return false;
            }
        }
        return true;
    }

}
