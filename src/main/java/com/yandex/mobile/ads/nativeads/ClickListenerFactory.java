/*
 * Chooses how asset clicks become listeners: create returns the shared button-only factory when
 * the ad config's click type is button_click_only, and the shared default factory otherwise.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.events.ClickCallback;
import com.yandex.mobile.ads.nativeads.assets.AdClickInfo;
import com.yandex.mobile.ads.nativeads.assets.AdConfig;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;

abstract class ClickListenerFactory {

    /**
     * Both are made once in the static initializer and reused for every ad; neither subclass holds
     * any fields.
     */
    static final ClickListenerFactory defaultFactory;
    static final ClickListenerFactory buttonOnlyFactory;

    static {
        defaultFactory = new DefaultClickListenerFactory();
        buttonOnlyFactory = new CallToActionClickListenerFactory();
    }

    public abstract View.OnClickListener createClickListener(final AdViewHolder holder, final NativeAdAsset nativeAdAssetType,
                                                             final AdClickInfo adInfo, final AdEventListener eventTracker,
                                                             final ClickCallback callback);

    static ClickListenerFactory getDefault() {
        return defaultFactory;
    }

    static ClickListenerFactory create(final AdConfig adConfig) {
        // Example: a null config, or any other click type including null, yields defaultFactory;
        // equals is called on the literal, so a null type does not throw.
        return adConfig != null && "button_click_only".equals(adConfig.getClickType())
                ? buttonOnlyFactory : defaultFactory;
    }

}
