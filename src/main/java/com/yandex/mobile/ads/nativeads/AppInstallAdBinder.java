/*
 * Binds an app-install ad to a NativeAppInstallAdView. It builds a holder with
 * AppInstallViewMapper, binds through the base class, then attaches itself to the view. It also
 * declares the asset names this ad type lists.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class AppInstallAdBinder extends BaseNativeAdBinder implements AppInstallAdBinding {

    AppInstallAdBinder(Context context,
                       com.yandex.mobile.ads.nativeads.model.NativeAdData adAssets,
                       ImageProvider imageProvider,
                       NativeAdHolder<AdConfig> adHolder) {
        super(context, adAssets, imageProvider, adHolder);
    }

    @Override
    protected List<String> getAssetNames() {
        // Builds a new list on each call, so changing one result does not affect later calls.
        final List<String> assets = new ArrayList<>();
        assets.add("age");
        assets.add("body");
        assets.add("call_to_action");
        assets.add("icon");
        assets.add("rating");
        assets.add("sponsored");
        assets.add("title");
        return assets;
    }

    @Override
    public void bindAppInstallAd(NativeAppInstallAdView adView) throws NativeAdException {
        // A null view is ignored without throwing.
        if (adView != null) {
            final ViewMapper<NativeAppInstallAdView> viewMapper = new AppInstallViewMapper(imageProvider);
            final AdViewHolder<NativeAppInstallAdView> viewHolder = new AdViewHolder<NativeAppInstallAdView>(adView, viewMapper);
            bind(viewHolder);
            adView.setAd(this);
        }
    }
}
