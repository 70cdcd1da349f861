/*
 * Callbacks that FavoriteFolder sends after adding, removing or moving a child.
 */
package unnamed;

public interface FolderChangeListener {
    void onChildrenChanged();

    void onChildAdded(FavoriteItem item);

    void onChildRemoved(FavoriteItem item);
}
