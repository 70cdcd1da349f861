package unnamed;

/**
 * Listener for menus built with addTaggedItem; clicks report the row's tag.
 */
public interface TaggedPopupListener extends PopupClosedListener {

    /**
     * Called when a tagged menu item is clicked.
     *
     * @param tag tag of the menu item
     */
    boolean onTaggedItemClick(final Object tag);
}
