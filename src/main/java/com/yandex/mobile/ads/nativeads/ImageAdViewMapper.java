/*
 * Maps a NativeImageAdView to one "image" entry: its image view wrapped in an ImageViewAdapter
 * that uses the provider passed to the constructor.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.binding.ImageViewAdapter;

import java.util.HashMap;
import java.util.Map;

final class ImageAdViewMapper extends ViewMapper {

    @Override
    protected final Map createViewMap(final Object anyView) {
        // Passing any other view type throws ClassCastException here.
        final NativeImageAdView view = (NativeImageAdView) anyView;
        final Map<String, Object> viewMap = new HashMap<String, Object>();
        viewMap.put("image", new ImageViewAdapter(view.getImageView(), this.config));
        return viewMap;
    }

    ImageAdViewMapper(final ImageProvider config) {
        super(config);
    }
}
