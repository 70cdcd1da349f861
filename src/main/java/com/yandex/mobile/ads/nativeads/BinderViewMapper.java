/*
 * Builds the name-to-binder map from views registered on a NativeAdViewBinder rather than from the
 * container passed in. So one mapper serves any layout whose views were registered on that binder.
 * It covers every asset name used by the content and app-install mappers, including both favicon
 * and icon.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.binder.ImageAssetBinder;
import com.yandex.mobile.ads.nativeads.binder.RatingAssetBinder;
import com.yandex.mobile.ads.nativeads.binder.TextAssetBinder;

import java.util.HashMap;
import java.util.Map;

final class BinderViewMapper extends ViewMapper {

    private final NativeAdViewBinder binder;

    BinderViewMapper(NativeAdViewBinder binder, ImageProvider imageProvider) {
        super(imageProvider);
        this.binder = binder;
    }

    @Override
    public Map createViewMap(Object view) {
        // The view argument is never read; each entry wraps a view taken from the stored
        // NativeAdViewBinder.
        final Map viewMap = new HashMap();
        viewMap.put("age", new TextAssetBinder(binder.getAgeView()));
        viewMap.put("body", new TextAssetBinder(binder.getBodyView()));
        viewMap.put("call_to_action", new TextAssetBinder(binder.getCallToActionView()));
        viewMap.put("domain", new TextAssetBinder(binder.getDomainView()));
        viewMap.put("favicon", new ImageAssetBinder(binder.getFaviconView(), this.config));
        viewMap.put("icon", new ImageAssetBinder(binder.getIconView(), this.config));
        viewMap.put("image", new ImageAssetBinder(binder.getImageView(), this.config));
        viewMap.put("price", new TextAssetBinder(binder.getPriceView()));
        // Rating gets its own binder type, while the image entries share the inherited
        // ImageProvider.
        viewMap.put("rating", new RatingAssetBinder<>(binder.getRatingView()));
        viewMap.put("review_count", new TextAssetBinder(binder.getReviewCountView()));
        viewMap.put("sponsored", new TextAssetBinder(binder.getSponsoredView()));
        viewMap.put("title", new TextAssetBinder(binder.getTitleView()));
        viewMap.put("warning", new TextAssetBinder(binder.getWarningView()));
        return viewMap;
    }

}
