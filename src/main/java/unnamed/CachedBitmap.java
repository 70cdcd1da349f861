/*
 * Wraps an image held either as a shared Android bitmap or as a NativeImage, with a manual
 * reference count that starts at 1 for the creator. The factory methods return null for null
 * input, and fromDrawable renders a drawable at its intrinsic size into a new shared bitmap. Width
 * and height come from the NativeImage when there is one, otherwise from the bitmap. scaled either
 * returns this object with one more reference or returns a new NativeImage-backed copy, and
 * release lets go of the bitmap when the count reaches zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class CachedBitmap {

    private static final PerfTimer LOG = new PerfTimer("CachableBitmap createScaled");

    public SharedBitmap bitmapRef;
    /**
     * Each holder owns one count; retain adds one and release removes one.
     */
    private int refCount = 1;
    public NativeImage tileSource;

    private CachedBitmap(final SharedBitmap ref) {
        tileSource = null;
        this.bitmapRef = ref;
        // Takes this object's own reference on the shared bitmap, so fromDrawable can drop the one
        // it got from create.
        this.bitmapRef.retain();
    }

    private CachedBitmap(final NativeImage tiles) {
        tileSource = tiles;
    }


    public static CachedBitmap fromDrawable(final Drawable drawable, final Bitmap.Config config, final String tag) {
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();

        SharedBitmap ref = SharedBitmap.create(w, h, config, tag);
        if (ref == null)
            return null;

        final Canvas canvas = new Canvas(ref.bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        final CachedBitmap ret = fromRef(ref);
        // Drops the reference from create, leaving the one taken by the constructor.
        ref.release();
        return ret;
    }

    public static CachedBitmap fromTiles(final NativeImage tiles) {
        if (tiles != null) {
            return new CachedBitmap(tiles);
        } else
            return null;
    }

    public static CachedBitmap fromSource(final NativeBuffer source) {
        if (source != null) {
            return fromTiles(NativeImageFactory.fromSource(source));
        } else
            return null;
    }

    public static CachedBitmap fromRef(final SharedBitmap ref) {
        if (ref != null) {
            return new CachedBitmap(ref);
        } else
            return null;
    }


    public final int getWidth() {
        return tileSource != null ? tileSource.getWidth() : bitmapRef.bitmap.getWidth();
    }

    public final CachedBitmap scaled(final int w, final int h) {
        // Example: a 100x50 image asked for at 100x50 comes back as itself with refCount raised,
        // so the caller must release it. Any other size builds the NativeImage if needed and
        // resizes it, and returns null if either step fails.
        if (w != getWidth() || h != getHeight()) {
            final NativeImage tiles = getOrCreateTiles();
            if (tiles != null) {
                final NativeImage resized = tiles.resize(w, h);
                if (resized != null)
                    return fromTiles(resized);
            }
            return null;
        } else {
            retain();
            return this;
        }
    }

    public final int getHeight() {
        return tileSource != null ? tileSource.getHeight() : bitmapRef.bitmap.getHeight();
    }

    public final NativeImage getOrCreateTiles() {
        if (tileSource == null)
            tileSource = NativeImageFactory.fromBitmap(bitmapRef.bitmap);
        return tileSource;
    }

    public final void retain() {
        ++refCount;
    }

    public final void release() {
        --refCount;
        // Only the shared bitmap is released here; the NativeImage stays referenced.
        if (refCount == 0 && bitmapRef != null) {
            bitmapRef.release();
            bitmapRef = null;
        }
    }
}
