/*
 * Filter that fails on the first required asset whose view is missing from the bound holder or
 * judged hidden by ViewUtils.isHidden, recording that asset's name in the validator's
 * failedAssetType; optional assets are skipped, and an empty list passes.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;
import com.yandex.mobile.ads.utils.ViewUtils;

import java.util.List;

final class HiddenAssetChecker implements AssetFilter {

    final NativeAdValidator owner;

    HiddenAssetChecker(final NativeAdValidator owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(final List<NativeAdAsset> assets) {
        for (final NativeAdAsset asset : assets) {
            if (!asset.isRequired()) {
                continue;
            }
            final View trackedView = owner.view.findAssetView(asset);
            if (trackedView == null || ViewUtils.isHidden(trackedView)) {
                this.owner.failedAssetType = asset.getName();
                return false;
            }
        }
        return true;
    }

}
