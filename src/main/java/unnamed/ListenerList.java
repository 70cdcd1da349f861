package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listeners in the order they were added, each at most once. Iteration walks a snapshot, so a
 * listener may add or remove listeners while it is being notified.
 */
public class ListenerList<T> implements Iterable<T> {
    private final List<T> listeners = new ArrayList<>();
    /** The number of listeners. */
    public int count;

    /** Returns false for null or a listener that is already in the list. */
    public final boolean add(T listener) {
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        count = listeners.size();
        return true;
    }

    public final boolean remove(T listener) {
        boolean removed = listeners.remove(listener);
        count = listeners.size();
        return removed;
    }

    public final void clear() {
        listeners.clear();
        count = 0;
    }

    @Override
    public final Iterator<T> iterator() {
        return new ArrayList<>(listeners).iterator();
    }
}
