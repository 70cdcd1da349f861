/*
 * Binds a content ad to a NativeContentAdView using ContentViewMapper, then attaches itself to the
 * view. It follows the same steps as the app-install binder, with a different mapper and a shorter
 * list of asset names.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class ContentAdBinder extends BaseNativeAdBinder implements ContentAdBinding {

    ContentAdBinder(Context context,
                    com.yandex.mobile.ads.nativeads.model.NativeAdData adAssets,
                    ImageProvider imageProvider,
                    NativeAdHolder<AdConfig> adHolder) {
        super(context, adAssets, imageProvider, adHolder);
    }

    @Override
    protected List<String> getAssetNames() {
        // Four names in a fresh list on each call; domain appears here but not in the app-install
        // list.
        final List<String> assets = new ArrayList<>();
        assets.add("body");
        assets.add("domain");
        assets.add("sponsored");
        assets.add("title");
        return assets;
    }

    @Override
    public void bindContentAd(NativeContentAdView adView) throws NativeAdException {
        // Binding happens before setAd, so the view receives an ad whose assets are already bound.
        if (adView != null) {
            final ViewMapper<NativeContentAdView> viewMapper = new ContentViewMapper(imageProvider);
            final AdViewHolder<NativeContentAdView> viewHolder = new AdViewHolder<NativeContentAdView>(adView, viewMapper);
            bind(viewHolder);
            adView.setAd(this);
        }
    }
}
