package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap shared by several holders. The creator holds the first reference; the bitmap is
 * recycled when the last one is released.
 */
public final class SharedBitmap {
    public final Bitmap bitmap;
    public final String tag;
    private int refCount = 1;

    private SharedBitmap(Bitmap bitmap, String tag) {
        this.bitmap = bitmap;
        this.tag = tag;
    }

    /** Null when the size is empty or the bitmap cannot be allocated. */
    public static SharedBitmap create(int width, int height, Bitmap.Config config, String tag) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return new SharedBitmap(Bitmap.createBitmap(width, height, config), tag);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public synchronized void retain() {
        ++this.refCount;
    }

    public synchronized void release() {
        if (--this.refCount == 0) {
            this.bitmap.recycle();
        }
    }
}
