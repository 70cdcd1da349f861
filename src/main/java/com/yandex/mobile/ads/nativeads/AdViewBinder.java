/*
 * Copies a native ad's asset values into the views that an AdViewHolder maps by asset name, and
 * wires click handling for each asset. bindAssets walks the ad's asset list and looks up each
 * asset's binder in the holder. Only when both the view and the value are non-null does it bind
 * the value, show the view and attach a click listener. It remembers the holder so
 * updateImageAssets can later rebind just the image assets; updateImageAssets does nothing until
 * bindAssets has run.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.nativeads.binder.AssetViewBinder;
import com.yandex.mobile.ads.nativeads.binder.ImageAssetBinder;
import com.yandex.mobile.ads.nativeads.model.Asset;

import java.util.List;

final class AdViewBinder extends AssetClickBinder {

    private final com.yandex.mobile.ads.nativeads.model.NativeAdData assets;

    /**
     * Null until bindAssets runs, and updateImageAssets checks for that.
     */
    private AdViewHolder holder;

    AdViewBinder(com.yandex.mobile.ads.nativeads.model.NativeAdData assets,
                 AdEventListener adEventListener) {
        super(adEventListener);
        this.assets = assets;
    }

    /**
     * Binds the ad's assets to the views of the holder and shows those views.
     *
     * @param viewHolder Wrapper for the native ad view and the views of its assets
     */
    @Override
    public void bindAssets(AdViewHolder viewHolder) {
        this.holder = viewHolder;

        // With null ad data the holder is still stored, but nothing is bound.
        if (assets != null) {
            final com.yandex.mobile.ads.nativeads.model.Link adRendererInfo = assets.getLink();
            final List<Asset> assetList = assets.getAssets();
            for (Asset assetKey : assetList) {
                final AssetViewBinder assetBinding = viewHolder.findAssetBinding(assetKey);
                if (assetBinding != null) {

                    final Object assetValue = assetKey.getValue();
                    final View assetView = assetBinding.getView();
                    // Assets with no mapped view or no value are skipped, so their views keep
                    // whatever visibility they already had.
                    if (assetView != null && assetValue != null) {
                        // bind visible view
                        assetBinding.bind(assetView, assetValue);
                        assetView.setVisibility(View.VISIBLE);

                        // bind ad's clicks
                        final com.yandex.mobile.ads.nativeads.model.Link rendererInfo = assetKey.getLink() != null
                                ? assetKey.getLink()
                                : adRendererInfo;
                        // The asset's own link wins; without one, the ad-level link is used.
                        bindClickListener(viewHolder, assetView, assetKey, rendererInfo);
                    }
                }
            }
        }
    }

    // Rebinds the image assets to their views
    void updateImageAssets() {
        if (holder != null && assets != null) {
            final List<Asset> assetList = assets.getAssets();
            for (Asset assetKey : assetList) {
                final AssetViewBinder assetBinding = holder.findAssetBinding(assetKey);
                // Text and rating binders are left as bindAssets bound them.
                if (assetBinding != null && assetBinding instanceof ImageAssetBinder) {
                    final Object assetValue = assetKey.getValue();
                    final View assetView = assetBinding.getView();

                    if (assetView != null && assetValue != null) {
                        assetBinding.bind(assetView, assetValue);
                    }
                }
            }
        }
    }
}
