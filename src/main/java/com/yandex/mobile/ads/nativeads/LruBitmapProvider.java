/*
 * Looks up image assets in the memory cache from ImageCacheUtils, using a key built from the
 * target width, a height part of 0, the CENTER_INSIDE scale type and the URL without its protocol.
 * It returns null when the context has been collected, below HONEYCOMB_MR1, or on a cache miss.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;
import android.widget.ImageView;

import com.yandex.mobile.ads.images.ImageCacheUtils;
import com.yandex.mobile.ads.nativeads.assets.ImageValue;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class LruBitmapProvider implements ImageProvider {

    private final WeakReference<Context> contextRef;

    @Override
    public final Bitmap getImage(final ImageValue data) {
        final Context context = contextRef.get();
        if (context != null) {
            final String urlWithoutProtocol = UrlUtils.removeProtocol(data.getUrl());
            final int targetWidth = ImageCacheUtils.getTargetWidth(context);
            // Example: with a target width of 720 the key is "#W720#H0#S", then the ordinal of
            // CENTER_INSIDE, then the URL without its protocol; a different width gives a
            // different key.
            final String cacheKey = "#W" + targetWidth + "#H" + 0
                    + "#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + urlWithoutProtocol;
            final LruCache<String, Bitmap> mMemoryCache = ImageCacheUtils.getMemoryCache(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                Bitmap bitmap = mMemoryCache.get(cacheKey);
                // A cached 1x1 bitmap is scaled to the declared image size.
                if (bitmap != null && bitmap.getWidth() == 1 && bitmap.getHeight() == 1) {
                    // The declared width and height must be positive, since createScaledBitmap
                    // throws for sizes of zero or less; the scaled copy is written back under the
                    // same key, so later lookups skip this step.
                    bitmap = Bitmap.createScaledBitmap(bitmap, data.getWidth(), data.getHeight(), false);
                    mMemoryCache.put(cacheKey, bitmap);
                }
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public final void setImages(final Map<String, Bitmap> imagesMap) {

    }

    public LruBitmapProvider(final Context context) {
        this.contextRef = new WeakReference<>(context);
    }

}
