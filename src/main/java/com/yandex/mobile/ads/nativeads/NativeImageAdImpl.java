/*
 * Image-only native ad whose single asset name is "image". bindImageAd maps the view through
 * ImageAdViewMapper and the ad's image provider, binds it, then stores the ad on the view.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.assets.NativeAdBlock;

import java.util.ArrayList;
import java.util.List;

final class NativeImageAdImpl extends BaseNativeAdImpl implements NativeImageAd {

    NativeImageAdImpl(final Context context, final NativeAdBlock nativeAdBlock, final ImageProvider imageProvider,
                      final NativeAdHolder<DimensionUtils> holder) {
        super(context, nativeAdBlock, imageProvider, holder);
    }

    @Override
    protected final List<String> getAssetNames() {
        final List<String> itemsToSend = new ArrayList<String>();
        itemsToSend.add("image");
        return itemsToSend;
    }

    @Override
    public final void bindImageAd(final NativeImageAdView view) throws NativeAdException {
        // A null view is ignored without error.
        if (view != null) {
            final ViewMapper viewMapper = new ImageAdViewMapper(imageProvider);
            bindView(new AdViewHolder(view, viewMapper));
            // Reached only if bindView did not throw, so a failed bind leaves the view without
            // this ad.
            view.setAd(this);
        }
    }
}
