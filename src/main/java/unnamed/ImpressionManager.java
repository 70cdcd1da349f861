/*
 * Registers impressionable objects in a tracker's weakly held set and tells a listener about those
 * of the visible type.
 */
package unnamed;

public final class ImpressionManager {
    final ImpressionTracker tracker;
    private final ImpressionTypeListener listener;

    public ImpressionManager(ImpressionTracker tracker, ImpressionTypeListener listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    private ImpressionTypeListener getListenerForType(int type) {
        ImpressionTypeListener r;
        // Only type 1, the value of ImpressionType.VISIBLE, maps to the listener; any other type
        // gets null, so no callback is made.
        switch(type) {
            case 1:
                r = this.listener;
                break;
            default:
                r = null;
        }

        return r;
    }

    public final void register(Impressionable impressionable) {
        // The target is a set, so registering the same object twice keeps one entry; the set is
        // backed by a WeakHashMap, so entries are held weakly.
        this.tracker.impressions.add(impressionable);
        ImpressionTypeListener r = this.getListenerForType(impressionable.getType());
        if(r != null) {
            r.onImpressionRegistered(impressionable);
        }

    }

    public final void unregister(Impressionable impressionable) {
        this.tracker.impressions.remove(impressionable);
        ImpressionTypeListener r = this.getListenerForType(impressionable.getType());
        if(r != null) {
            r.onImpressionUnregistered(impressionable);
        }

    }
}
