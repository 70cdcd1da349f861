package unnamed;

import java.lang.ref.WeakReference;

final class WeakContextKey
{
    public final WeakReference<Advertisement> contextRef;

    WeakContextKey(Advertisement context)
    {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final boolean equals(Object o)
    {
        // Keys match when they refer to the same ad object. The hash uses that object's identity
        // to agree with equals.
        return o instanceof WeakContextKey && ((WeakContextKey) o).contextRef.get() == contextRef.get();
    }

    @Override
    public final int hashCode()
    {
        return System.identityHashCode(contextRef.get());
    }
}
