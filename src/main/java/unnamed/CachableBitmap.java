package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Reference counted holder of a native bitmap and/or a Java bitmap.
 *
 * Refcount starts at 1. Call retain() to increase it, release() to decrease it.
 */
public final class CachableBitmap {

    /**
     * At least one of nativeBitmap and refBitmap is non-null. getNative fills nativeBitmap from
     * refBitmap on demand.
     */
    public NativeBitmap nativeBitmap;

    public RefCountedBitmap refBitmap;

    private int refCount = 1;

    private static final NamedValue createScaledTimer = new NamedValue("CachableBitmap createScaled");
    private static final NamedValue isBlankTimer = new NamedValue("CachableBitmap isBlank");
    private static final NamedValue getNativeTimer = new NamedValue("CachableBitmap getNative");

    private CachableBitmap(NativeBitmap nativeBitmap) {
        this.nativeBitmap = nativeBitmap;
    }

    private CachableBitmap(RefCountedBitmap refBitmap) {
        this.nativeBitmap = null;
        this.refBitmap = refBitmap;
        // Takes its own reference, so the caller still owns and must release the reference it
        // passed in.
        this.refBitmap.retain();
    }

    /** Create an instance from a native bitmap. */
    public static CachableBitmap fromNative(NativeBitmap nativeBitmap) {
        // Returns null for null input. A new wrapper starts at refcount 1.
        return nativeBitmap != null ? new CachableBitmap(nativeBitmap) : null;
    }

    public static CachableBitmap fromBitmap(RefCountedBitmap refBitmap) {
        return refBitmap != null ? new CachableBitmap(refBitmap) : null;
    }

    /**
     * Create a cached bitmap from a drawable.
     *
     * @param drawable the source drawable
     * @param config the pixel configuration for the target bitmap
     * @param description a description passed to the underlying bitmap
     * @return The cached bitmap, or null if no bitmap could be created. Call release on it when done.
     */
    public static CachableBitmap createFromDrawable(Drawable drawable, Bitmap.Config config, String description) {
        // Drawables without an intrinsic size report -1 here.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        RefCountedBitmap bitmap = RefCountedBitmap.create(width, height, config, description);
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap.bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        CachableBitmap tmp = CachableBitmap.fromBitmap(bitmap);
        // The wrapper has retained the bitmap, so releasing the creation reference leaves the
        // wrapper as its only owner.
        bitmap.release();
        return tmp;
    }

    public final CachableBitmap createScaled(int scaledWidth, int scaledHeight) {
        CachableBitmap result;
        // At the same size, this object is returned with its count raised, so the caller releases
        // it like a new object.
        if (scaledWidth == getWidth() && scaledHeight == getHeight()) {
            retain();
            result = this;
        } else {
            // Scaling goes through the native bitmap, which is created from the Java bitmap if
            // needed. The result is null if either step yields null.
            NativeBitmap scaled = getNative();
            NativeBitmap scaled2 = scaled == null ? null : scaled.scale(scaledWidth, scaledHeight);
            result = scaled2 == null ? null : fromNative(scaled2);
        }

        return result;
    }

    public final int getWidth() {
        // Without a native bitmap, refBitmap must still be held, so the count must not have
        // reached zero.
        return nativeBitmap != null ? nativeBitmap.getWidth() : refBitmap.bitmap.getWidth();
    }

    public final int getHeight() {
        return nativeBitmap != null ? nativeBitmap.getHeight() : refBitmap.bitmap.getHeight();
    }

    public final NativeBitmap getNative() {
        if (nativeBitmap == null) {
            // The conversion result is kept for later calls. release() never frees it.
            nativeBitmap = NativeBitmapFactory.fromBitmap(refBitmap.bitmap);
        }
        return nativeBitmap;
    }

    public final void retain() {
        refCount++;
    }

    /**
     * Decrements the refcount and releases the held bitmap once it reaches zero.
     */
    public final void release() {
        // Only the Java bitmap is released at zero. nativeBitmap stays in place.
        refCount--;
        if (refCount == 0 && refBitmap != null) {
            refBitmap.release();
            refBitmap = null;
        }
    }
}
