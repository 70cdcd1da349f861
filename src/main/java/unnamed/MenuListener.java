package unnamed;

/**
 * Callbacks from MenuPopup for header clicks and item selections.
 */
interface MenuListener extends DismissListener2 {
    void onHeaderClicked();

    void onItemSelected(int i);
}
