/*
 * Callbacks from a menu popup: header clicks, and item selection passing the item's int value.
 */
package unnamed;

interface MenuListener extends PopupClosedListener {
    void onHeaderClicked();

    void onItemSelected(int i);
}
