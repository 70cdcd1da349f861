/*
 * Filter that passes as soon as one required asset's view exists and ViewUtils.hasVisibleArea
 * accepts it with an argument of 100; optional assets are skipped, and a list with no such asset,
 * including an empty one, fails.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;
import com.yandex.mobile.ads.utils.ViewUtils;

import java.util.List;

final class VisibleAreaChecker implements AssetFilter {

    final NativeAdValidator owner;

    VisibleAreaChecker(final NativeAdValidator owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(final List<NativeAdAsset> assets) {
        for (final NativeAdAsset asset : assets) {
            if (!asset.isRequired()) {
                continue;
            }
            final View trackedView = owner.view.findAssetView(asset);
            if (trackedView != null && ViewUtils.hasVisibleArea(trackedView, 100)) {
                return true;
            }
        }
        return false;
    }

}
