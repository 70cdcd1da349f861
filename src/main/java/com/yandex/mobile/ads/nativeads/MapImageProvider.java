/*
 * Resolves images by exact URL string in the map given to setImages; the map itself is kept, not
 * copied, so later changes made by the caller are seen.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import com.yandex.mobile.ads.nativeads.assets.ImageValue;

import java.util.Map;

/**
 * {@link ImageProvider} implementation that uses {@link Bitmap Bitmaps map}
 */
public final class MapImageProvider implements ImageProvider {

    private Map<String, Bitmap> images;

    @Override
    public final void setImages(final Map<String, Bitmap> imagesMap) {
        this.images = imagesMap;
    }

    @Override
    public final Bitmap getImage(final ImageValue data) {
        final String url = data.getUrl();
        // Null before any setImages call, after setImages(null), or when the URL is not a key.
        return this.images != null ? this.images.get(url) : null;
    }

}
