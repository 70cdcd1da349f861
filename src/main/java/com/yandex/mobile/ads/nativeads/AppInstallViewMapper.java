/*
 * Maps each asset name an app-install ad view supports to a binder that wraps the matching child
 * view, choosing a text, image or rating binder by asset kind.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.binder.ImageAssetBinder;
import com.yandex.mobile.ads.nativeads.binder.RatingAssetBinder;
import com.yandex.mobile.ads.nativeads.binder.TextAssetBinder;

import java.util.HashMap;
import java.util.Map;

public final class AppInstallViewMapper extends ViewMapper {

    AppInstallViewMapper(ImageProvider imageProvider) {
        super(imageProvider);
    }

    @Override
    public Map createViewMap(Object view) {
        // Unchecked cast: passing anything other than a NativeAppInstallAdView throws
        // ClassCastException.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) view;

        // Keys must match asset names, because AdViewHolder looks binders up by asset name; there
        // is no favicon entry, so a favicon asset finds no binder here.
        final Map viewMap = new HashMap();
        viewMap.put("age", new TextAssetBinder(adView.getAgeView()));
        viewMap.put("body", new TextAssetBinder(adView.getBodyView()));
        viewMap.put("call_to_action", new TextAssetBinder(adView.getCallToActionView()));
        viewMap.put("domain", new TextAssetBinder(adView.getDomainView()));
        // Image binders get the ImageProvider stored by the ViewMapper constructor.
        viewMap.put("icon", new ImageAssetBinder(adView.getIconView(), this.config));
        viewMap.put("image", new ImageAssetBinder(adView.getImageView(), this.config));
        viewMap.put("price", new TextAssetBinder(adView.getPriceView()));
        viewMap.put("rating", new RatingAssetBinder<>(adView.getRatingView()));
        viewMap.put("review_count", new TextAssetBinder(adView.getReviewCountView()));
        viewMap.put("sponsored", new TextAssetBinder(adView.getSponsoredView()));
        viewMap.put("title", new TextAssetBinder(adView.getTitleView()));
        viewMap.put("warning", new TextAssetBinder(adView.getWarningView()));
        return viewMap;
    }
}
