/*
 * LruCache with a fixed 1 GiB limit; ImageCache applies its own budget through trimToSize, and
 * removed entries need no cleanup.
 */
package unnamed;

import android.support.v4.util.LruCache;

public class SizeLimitedCache extends LruCache {

    final ImageCache owner;
    
    public SizeLimitedCache(ImageCache owner) {
        super(1073741824);
        this.owner = owner;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    }

}
