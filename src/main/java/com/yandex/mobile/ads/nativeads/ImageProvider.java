/*
 * Source of bitmaps for image assets: setImages supplies a map, and getImage resolves one image
 * value.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import com.yandex.mobile.ads.nativeads.assets.ImageValue;

import java.util.Map;

public interface ImageProvider {

    Bitmap getImage(ImageValue data);
    void setImages(Map<String, Bitmap> images);

}
