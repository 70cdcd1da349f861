package unnamed;

import android.graphics.Bitmap;

/**
 * Hears how an ImageQueue load ended: the bitmap, or the error and HTTP status. Not LoadResultCallback,
 * which only hears success or failure.
 */
public interface BitmapLoadListener {
    void deliverBitmap(Bitmap bitmap, boolean fromCache);

    void onLoadError(LoadError error, int statusCode);
}
