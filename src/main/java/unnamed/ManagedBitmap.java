package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap that its owner releases when done with it. create gives null when there is no memory
 * for it, and the owner then goes without.
 */
public final class ManagedBitmap {
    public final Bitmap bitmap;

    private ManagedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ManagedBitmap create(int width, int height, Bitmap.Config config) {
        try {
            return new ManagedBitmap(Bitmap.createBitmap(width, height, config));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public void release() {
        bitmap.recycle();
    }
}
