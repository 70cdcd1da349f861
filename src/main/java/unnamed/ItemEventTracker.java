/*
 * Records, for each ad event, whether it has been reported as added and as removed. Every call
 * posts one bus message that says whether this is the first such report. Items are held weakly
 * through keys in a map capped by pruning, and subclasses supply start and stop behaviour.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public abstract class ItemEventTracker {
    private final static String TAG = ItemEventTracker.class.getSimpleName();
    private final static int MAX_PEEK_SIZE = 250;
    /**
     * Bit 0 marks added and bit 1 marks removed; WeakItemKey lets collected items drop out of
     * equality.
     */
    private final HashMap<WeakItemKey, Integer> flagsByItem = new HashMap<>(MAX_PEEK_SIZE);

    public final void onItemAdded(AdEvent item) {
        boolean firstTime = tryMarkFlag(item, 1 << 0);
        EventBus.post(new FlaggedAdInfo(item, firstTime));
    }

    public final void onItemRemoved(AdEvent item) {
        boolean firstTime = tryMarkFlag(item, 1 << 1);
        EventBus.post(new ExpiringAdInfo(item, firstTime));
    }

    /**
     * Returns true only the first time a given flag is set for an item; e.g. add, add, remove
     * gives true, false, true.
     */
    private boolean tryMarkFlag(AdEvent item, int flag) {
        WeakItemKey itemKey = new WeakItemKey(item);
        Integer value = flagsByItem.get(itemKey);
        if (value == null) {
            // At the cap, only entries whose item was collected are purged; if none were, the map
            // still grows past 250.
            if (flagsByItem.size() >= MAX_PEEK_SIZE) {
                Iterator<WeakItemKey> iterator = flagsByItem.keySet().iterator();
                while (iterator.hasNext()) {
                    WeakItemKey weakKey = iterator.next();
                    if (weakKey.ref.get() == null) {
                        iterator.remove();
                    }
                }
            }
            flagsByItem.put(itemKey, flag);
            return true;
        } else if ((value & flag) == 0) {
            value |= flag;
            flagsByItem.put(itemKey, value);
            return true;
        }
        return false;
    }

    public abstract void onStart();

    public abstract void onStop();
}
