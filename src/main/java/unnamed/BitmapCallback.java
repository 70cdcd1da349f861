/*
 * Funnels both outcomes into onBitmapReady: a delivered bitmap passes through with its cache flag,
 * and any load error becomes a null, uncached bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapCallback implements BitmapLoadListener {
    public abstract void onBitmapReady(Bitmap bitmap, boolean fromCache);

    @Override
    public final void deliverBitmap(Bitmap bitmap, boolean fromCache) {
        onBitmapReady(bitmap, fromCache);
    }

    @Override
    public void onLoadError(LoadError error, int statusCode) {
        onBitmapReady(null, false);
    }
}
