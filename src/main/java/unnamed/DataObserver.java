package unnamed;

import java.util.List;

/**
 * Told about changes to an observed list of items, e.g. by ItemNotifier.
 */
public interface DataObserver {
    void onItemsInserted(int position, List<ListItem> items);

    void onItemsRemoved(int position, int count);

    void onItemsChanged(int position, List<ListItem> items);
}
