/*
 * Receives an item and its new display mode from FavoriteItem.setDisplayMode.
 */
package unnamed;

public interface ItemIndexListener {
    void onItemIndexChanged(FavoriteItem item, int state);
}
