package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ItemChangeListeners of one list, told of each change in registration order.
 */
public final class ObserverList implements ItemChangeListener {
    private final List<ItemChangeListener> listeners = new ArrayList<>();

    public final void addListener(ItemChangeListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ItemChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onItemsRemoved(int position, int count) {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onItemsRemoved(position, count);
        }
    }

    @Override
    public final void onItemsInserted(int position, List<ListItem2> items) {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onItemsInserted(position, items);
        }
    }

    @Override
    public final void onItemsReplaced(int position, List<ListItem2> items) {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onItemsReplaced(position, items);
        }
    }
}
