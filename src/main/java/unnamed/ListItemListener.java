/*
 * Callbacks for a list item being added or removed.
 */
package unnamed;

public interface ListItemListener {
    void onItemAdded(ListItem2 pair);

    void onItemRemoved(ListItem2 pair);
}
