/*
 * Position-based list change events: a removed range, or items inserted or replaced at a position.
 */
package unnamed;

import java.util.List;

public interface ItemChangeListener {
    void onItemsRemoved(int i, int i1);

    void onItemsInserted(int i, List<ListItem2> list);

    void onItemsReplaced(int i, List<ListItem2> list);
}
