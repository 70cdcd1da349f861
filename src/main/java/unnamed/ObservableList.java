/*
 * An item list that reports its changes to registered ItemChangeListeners.
 */
package unnamed;

import java.util.List;

public interface ObservableList {
    void addListener(ItemChangeListener itemChangeListener);

    List<ListItem2> getItems();

    void removeListener(ItemChangeListener itemChangeListener);

    int size();
}
