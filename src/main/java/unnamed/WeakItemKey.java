/*
 * Map key that holds an ad event weakly and fixes its hash at construction. Two keys are equal
 * when they are the same object or when both items are still alive and equal. A cleared key equals
 * only itself.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakItemKey {
    public final WeakReference<AdEvent> ref;
    private final int hash;

    WeakItemKey(AdEvent ad) {
        ref = new WeakReference<>(ad);
        hash = ad.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeakItemKey that = (WeakItemKey) o;

        AdEvent item = ref.get();
        return item != null && item.equals(that.ref.get());
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
