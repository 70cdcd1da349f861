/*
 * Factory for the button_click_only click type: only the asset named call_to_action gets its own
 * AssetClickListener, while every other clickable asset gets a ViewClickForwarder built on the
 * holder's call_to_action view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.events.ClickCallback;
import com.yandex.mobile.ads.nativeads.assets.AdClickInfo;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

final class CallToActionClickListenerFactory extends ClickListenerFactory {

    @Override
    public final View.OnClickListener createClickListener(final AdViewHolder holder, final NativeAdAsset nativeAdAssetType,
                                                          final AdClickInfo adInfo, final AdEventListener eventTracker,
                                                          final ClickCallback callback) {
        final View.OnClickListener listener;
        if ("call_to_action".equals(nativeAdAssetType.getName())) {
            listener = new AssetClickListener(nativeAdAssetType, adInfo, eventTracker, callback);
        } else {
            // Example: a clickable title asset gets a forwarder tied to the call_to_action view,
            // not a listener of its own.
            listener = new ViewClickForwarder(holder.findView("call_to_action"));
        }
        return listener;
    }

}
