package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the native thumbnail render into the pooled bitmap.
 */
final class ThumbnailCallback implements CachableBitmapCallback {
    final PageController page;
    final PooledBitmap pooledBitmap;
    final ResultListener listener;

    ThumbnailCallback(PageController pageController, PooledBitmap pooledBitmap, ResultListener listener) {
        this.page = pageController;
        this.pooledBitmap = pooledBitmap;
        this.listener = listener;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        CachableBitmap result;
        if (bitmap != null) {
            result = CachableBitmap.wrap(this.pooledBitmap);
        } else {
            result = null;
        }
        // The wrapper is released as soon as the listener returns. The pooled bitmap is always
        // released, even when no image came back.
        this.listener.onResult(result);
        if (result != null) {
            result.release();
        }
        this.pooledBitmap.release();
    }
}
