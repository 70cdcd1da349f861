/*
 * Map key that holds an ad weakly and matches by identity, so map entries don't keep ads alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakContextKey
{
    public final WeakReference<Advertisement> contextRef;
    private final int hash;

    WeakContextKey(Advertisement context)
    {
        this.contextRef = new WeakReference<>(context);
        // The hash is fixed here, so it stays stable after the ad is collected.
        this.hash = System.identityHashCode(context);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        Advertisement context = contextRef.get();
        // Once the ad is collected, the key equals only itself.
        return context != null && o instanceof WeakContextKey && ((WeakContextKey) o).contextRef.get() == context;
    }

    @Override
    public final int hashCode()
    {
        return hash;
    }
}
