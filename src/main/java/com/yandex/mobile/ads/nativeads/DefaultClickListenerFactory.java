/*
 * Default click policy, chosen for any click type other than button_click_only: each clickable
 * asset gets its own AssetClickListener with the asset, click info, event tracker and callback,
 * and the view holder is not used.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.events.ClickCallback;
import com.yandex.mobile.ads.nativeads.assets.AdClickInfo;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

final class DefaultClickListenerFactory extends ClickListenerFactory {

    @Override
    public final View.OnClickListener createClickListener(final AdViewHolder holder, final NativeAdAsset nativeAdAssetType,
                                                          final AdClickInfo adInfo, final AdEventListener eventTracker,
                                                          final ClickCallback callback) {
        return new AssetClickListener(nativeAdAssetType, adInfo, eventTracker, callback);
    }

}
