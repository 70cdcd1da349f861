/*
 * Base for binders that wire asset views to click handling: subclasses implement bindAssets, and
 * bindClickListener gives each clickable asset view a listener from the holder's config plus a
 * touch listener.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.events.ClickCallback;
import com.yandex.mobile.ads.nativeads.assets.AdClickInfo;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

abstract class AssetClickBinder {

    private final AdEventListener eventTracker;
    private ClickCallback listener;

    AssetClickBinder(final AdEventListener adEventListener) {
        this.eventTracker = adEventListener;
    }

    /**
     * Call before binding: the callback held at that moment is handed to each click listener as it
     * is built, so views already bound keep the earlier one.
     */
    final void setListener(final ClickCallback listener) {
        this.listener = listener;
    }

    abstract void bindAssets(AdViewHolder holder);

    final void bindClickListener(final AdViewHolder holder, final View view,
                                 final NativeAdAsset nativeAdAssetType, final AdClickInfo adInfo) {
        // Non-clickable assets are left as they are, and any listeners already on their views
        // stay.
        if (nativeAdAssetType.isClickable()) {
            final View.OnClickListener clickListener =
                    holder.getConfig().createClickListener(holder, nativeAdAssetType, adInfo, this.eventTracker, listener);
            view.setOnClickListener(clickListener);
            view.setOnTouchListener(TouchListenerFactory.create(view.getContext()));
        }
    }
}
