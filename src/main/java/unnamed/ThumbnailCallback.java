/*
 * Receives the result of a bitmap request and hands the listener a CachedBitmap made from the
 * pooled bitmap, or null when no bitmap arrived. Afterwards it releases its references.
 */
package unnamed;

import android.graphics.Bitmap;

final class ThumbnailCallback extends BitmapCallback {
    final PageController page;
    final SharedBitmap pooledBitmap;
    final SettingsChangeListener listener;

    ThumbnailCallback(PageController pageController, SharedBitmap pooledBitmap, SettingsChangeListener listener) {
        this.page = pageController;
        this.pooledBitmap = pooledBitmap;
        this.listener = listener;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
        CachedBitmap result;
        if (bitmap != null) {
            // The wrapper comes from pooledBitmap, not from the bitmap argument, which serves only
            // as a success check.
            result = CachedBitmap.fromRef(this.pooledBitmap);
        } else {
            result = null;
        }
        this.listener.onSettingChanged(result);
        // The wrapper is released right after the listener returns. pooledBitmap is released on
        // both paths, so the callback drops its hold exactly once.
        if (result != null) {
            result.release();
        }
        this.pooledBitmap.release();
    }
}
