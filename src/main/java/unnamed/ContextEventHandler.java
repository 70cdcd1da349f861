/*
 * Turns ad loaded and ad closed callbacks into bus events that carry whether this is the first
 * such callback for that ad. markFlag keeps per-ad bits (1 for loaded, 2 for closed) in a map
 * keyed by weak references to the ads, so a repeated callback posts with firstTime false.
 * Subclasses supply onEnter and onExit.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public abstract class ContextEventHandler implements AdEventListener
{
    private static final String TAG = ContextEventHandler.class.getSimpleName();
    private final HashMap<WeakContextKey, Integer> flags = new HashMap<>(250);

    @Override
    public final void onAdLoaded(Advertisement ad)
    {
        boolean firstTime = markFlag(ad, 1);
        EventBus.post(new FlaggedAdEventB(ad, firstTime));
    }

    @Override
    public final void onAdClosed(Advertisement ad)
    {
        boolean firstTime = markFlag(ad, 2);
        EventBus.post(new FlaggedAdEventA(ad, firstTime));
    }

    public abstract void onEnter();

    public abstract void onExit();

    /**
     * Returns true only when the bit was not yet set; e.g. stored 1 with flag 2 stores 3 and
     * returns true, and flag 1 again returns false.
     */
    private boolean markFlag(Advertisement ad, int flag)
    {
        WeakContextKey contextKey = new WeakContextKey(ad);
        Integer flags = this.flags.get(contextKey);
        if (flags == null)
        {
            // Pruning runs only when a new ad arrives at 250 entries, and it may remove nothing,
            // so the map can still grow.
            if (this.flags.size() >= 250)
            {
                // Drop entries whose ad has been garbage collected
                Iterator<WeakContextKey> iterator = this.flags.keySet().iterator();
                while (iterator.hasNext())
                {
                    if (iterator.next().contextRef.get() == null)
                    {
                        iterator.remove();
                    }
                }
            }
            this.flags.put(contextKey, flag);
            return true;
        } else if ((flags & flag) == 0)
        {
            this.flags.put(contextKey, flags | flag);
            return true;
        }
        return false;
    }
}
