package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered DataObservers about changes to a list of items, in registration order.
 */
public final class ItemNotifier {
    private final List<DataObserver> observers = new ArrayList<>();

    public final void addObserver(DataObserver observer) {
        observers.add(observer);
    }

    public final void removeObserver(DataObserver observer) {
        observers.remove(observer);
    }

    public final void notifyInserted(int position, List<ListItem> items) {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemsInserted(position, items);
        }
    }

    public final void notifyRemoved(int position, int count) {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemsRemoved(position, count);
        }
    }

    public final void notifyChanged(int position, List<ListItem> items) {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemsChanged(position, items);
        }
    }
}
