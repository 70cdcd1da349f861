package unnamed;

/**
 * Menu listener for selection mode. It holds the host menu only between attach and onDismiss.
 */
final class SelectionMenuCallback implements FilterListener {

    private FilterHost menu;
    final BookmarksFragment owner;

    private SelectionMenuCallback(BookmarksFragment fragment) {
        owner = fragment;
    }

    SelectionMenuCallback(BookmarksFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void attach(FilterHost menu) {
        this.menu = menu;
        updateMenu();
    }

    @Override
    public final void onDismiss() {
        menu = null;
    }


    @Override
    public final boolean onOptionSelected(int id) {
        switch (id) {
            case 2131361893:
                owner.selectAll();
                break;

            case 2131362000:
                owner.saveSelectedBookmarks(false);
                break;

            case 2131362001:
                owner.saveSelectedBookmarks(true);
                break;

            case 2131362076:
                owner.setMode(ListMode.BROWSE);
                break;

            default:
                break;
        }

        // Returns true for every id, unknown ones included.
        return true;
    }

    final void updateMenu() {
        if (menu != null) {
            // These two options need at least one editable node among the selected items.
            boolean hasSelectedItems = !BookmarkUtils.filterEditable(
                    BookmarkUtils.toNodes(owner.selectedItems.items)).isEmpty();
            // Counts selectable rows; allSelected means the selected count equals it. For example,
            // 4 selectable and 4 selected hides select-all. With 0 and 0, allSelected is also
            // true.
            int totalSelectionCount = 0;

            for (BookmarkItem item : owner.getBookmarkAdapter().getItems()) {
                totalSelectionCount += item.isSelectable() ? 1 : 0;
            }

            boolean allSelected = totalSelectionCount == owner.selectedItems.size();
            menu.setEnabled2(2131362000, hasSelectedItems);
            menu.setEnabled2(2131362001, hasSelectedItems);
            setItemVisible(2131886087, !allSelected && hasSelectedItems);
            setItemVisible(2131361893, !allSelected);
            setItemVisible(2131362076, hasSelectedItems);
        }

    }

    /**
     * Enabled state and visibility always change together.
     */
    private void setItemVisible(int id, boolean enabled) {
        menu.setEnabled2(id, enabled);
        menu.setVisible(id, enabled);
    }
}
