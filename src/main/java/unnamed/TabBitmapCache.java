package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tab bitmaps keyed by the tab's hashCode: an image put by the tab, or the raw buffer read back
 * from its file. format is the data type that saving asks of an image.
 */
public final class TabBitmapCache {
    final Map<Integer, NativeImage> images = Collections.synchronizedMap(new HashMap<Integer, NativeImage>());
    final Map<Integer, NativeBuffer> buffers = Collections.synchronizedMap(new HashMap<Integer, NativeBuffer>());
    final int format;

    TabBitmapCache(final int format) {
        this.format = format;
    }

    public boolean contains(final Tab tab) {
        return images.containsKey(tab.hashCode()) || buffers.containsKey(tab.hashCode());
    }

    /** A new reference the caller releases, or null; an image wins over a buffer. */
    public CachedBitmap get(final Tab tab) {
        final NativeImage image = images.get(tab.hashCode());
        return image != null ? CachedBitmap.fromTiles(image) : CachedBitmap.fromSource(buffers.get(tab.hashCode()));
    }

    public CachedBitmap lookup(final Tab tab) {
        return get(tab);
    }

    /** Keeps the bitmap's image, not the bitmap itself; null forgets the tab. */
    public void put(final Tab tab, final CachedBitmap bitmap) {
        if (bitmap == null) {
            remove(tab);
            return;
        }
        images.put(tab.hashCode(), bitmap.getOrCreateTiles());
        buffers.remove(tab.hashCode());
    }

    public void remove(final Tab tab) {
        images.remove(tab.hashCode());
        buffers.remove(tab.hashCode());
    }
}
