/*
 * Maps content-ad asset names to binders over a NativeContentAdView's child views. It has a
 * favicon entry but no icon, price, rating or review count entries, so those assets find no view.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.binder.ImageAssetBinder;
import com.yandex.mobile.ads.nativeads.binder.TextAssetBinder;

import java.util.HashMap;
import java.util.Map;

final class ContentViewMapper extends ViewMapper {

    ContentViewMapper(ImageProvider imageProvider) {
        super(imageProvider);
    }

    @Override
    public Map createViewMap(Object view) {
        // Unchecked cast: any other view type throws ClassCastException before the map is built.
        NativeContentAdView adView = (NativeContentAdView) view;
        final Map viewMap = new HashMap();
        viewMap.put("age", new TextAssetBinder(adView.getAgeView()));
        viewMap.put("body", new TextAssetBinder(adView.getBodyView()));
        viewMap.put("call_to_action", new TextAssetBinder(adView.getCallToActionView()));
        viewMap.put("domain", new TextAssetBinder(adView.getDomainView()));
        // Both image entries reuse the ImageProvider stored by the ViewMapper constructor.
        viewMap.put("favicon", new ImageAssetBinder(adView.getFaviconView(), this.config));
        viewMap.put("image", new ImageAssetBinder(adView.getImageView(), this.config));
        viewMap.put("sponsored", new TextAssetBinder(adView.getSponsoredView()));
        viewMap.put("title", new TextAssetBinder(adView.getTitleView()));
        viewMap.put("warning", new TextAssetBinder(adView.getWarningView()));
        return viewMap;
    }
}
