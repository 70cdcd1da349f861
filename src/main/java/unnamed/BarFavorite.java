/*
 * Base type for a bar entry with a title, a key and an icon path; subclasses supply icon loading
 * and the click action.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ConditionVariable;

public abstract class BarFavorite {
    /**
     * Handoff slot that BitmapResultCallback writes and getBitmap reads, then clears.
     */
    Bitmap bitmap;
    public final String title;
    public final String key;
    protected final String path;

    public abstract void loadBitmapAsync(Context context, int size, ResultCallback<Bitmap> bitmapResultCallback);

    public abstract FavoriteBarItem createAction(IntentOrigin view);

    public BarFavorite(String title, String key, String path) {
        this.title = title;
        this.key = key;
        this.path = path;
    }

    /**
     * Blocks the caller: posts a BitmapLoadRunnable to the main thread and waits on the condition
     * variable up to the loader timeout. It then takes the handoff bitmap and clears it. If the
     * callback has not run by then, the result is the field's current value, possibly null.
     */
    public final Bitmap getBitmap(Context context, int size) {
        MainThread.release();
        ConditionVariable conditionVariable = new ConditionVariable();
        MainThread.post(new BitmapLoadRunnable(this, context, size, conditionVariable));
        conditionVariable.block(NotificationIconLoader.getTimeoutMillis());
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }
}
