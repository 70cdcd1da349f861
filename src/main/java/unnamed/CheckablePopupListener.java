package unnamed;

/**
 * Listener for checkable menus; bind receives row controls when the popup shows.
 */
public interface CheckablePopupListener extends PopupClosedListener {

    void bind(final PopupRowController popup);

    /**
     * Called when a menu item is clicked.
     *
     * @param id id of the menu item
     */
    boolean onItemClick(final int id);
}
