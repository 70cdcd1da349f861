/*
 * Bundle for one native ad: the ad itself, its view binder, asset content, click binder and
 * config. All are final fields set by the package-private constructor and exposed through getters,
 * and T keeps the ad's concrete BaseNativeAd type, so getAd needs no cast.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.assets.AdConfig;

public final class NativeAdHolder<T extends BaseNativeAd> {

    private final T ad;
    private final AssetClickBinder clickBinder;
    private final AdViewBinder viewBinder;
    private final AdContent assetsHolder;
    private final AdConfig adConfig;

    public final AdContent getAssetsHolder() {
        return this.assetsHolder;
    }

    public final AssetClickBinder getClickBinder() {
        return this.clickBinder;
    }

    public final T getAd() {
        return this.ad;
    }

    public final AdViewBinder getViewBinder() {
        return this.viewBinder;
    }

    public final AdConfig getAdConfig() {
        return this.adConfig;
    }

    NativeAdHolder(final AdViewBinder viewBinder, final AdContent content,
                   final T ad, final AssetClickBinder clickBinder,
                   final AdConfig adConfig) {
        this.ad = ad;
        this.viewBinder = viewBinder;
        this.clickBinder = clickBinder;
        this.assetsHolder = content;
        this.adConfig = adConfig;
    }

}
