/*
 * Stores the loaded bitmap, possibly null, on the favorite, then opens the condition variable so
 * the blocked getBitmap returns and reads it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ConditionVariable;

final class BitmapResultCallback implements ResultCallback<Bitmap> {
    private final BarFavorite item;
    private final ConditionVariable lock;

    @Override // unnamed.ResultCallback
    public final void onResult(Bitmap bitmap) {
        item.bitmap = bitmap;
        lock.open();
    }

    BitmapResultCallback(BarFavorite favoriteItem, ConditionVariable conditionVariable) {
        item = favoriteItem;
        lock = conditionVariable;
    }
}
