/*
 * Manages the menu shown while bookmarks are being selected. It maps option ids to select-all,
 * open-all (normal or private) and leave-selection actions on the fragment. updateMenu refreshes
 * which entries are enabled or visible from the current selection. Between onDismiss and the next
 * attach, updateMenu does nothing.
 */
package unnamed;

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
            case R.string.bookmarks_select_all:
                owner.selectAll();
                break;

            case R.string.bookmarks_open_all:
                owner.saveSelectedBookmarks(false);
                break;

            case R.string.bookmarks_open_all_private:
                owner.saveSelectedBookmarks(true);
                break;

            case R.string.bookmarks_deselect_all:
                owner.setMode(ListMode.BROWSE);
                break;

            default:
                break;
        }

        // Every id is reported as handled.
        return true;
    }

    final void updateMenu() {
        if (menu != null) {
            // The open actions need at least one selected item that remains after filtering to
            // editable nodes.
            boolean hasSelectedItems = !BookmarkUtils.filterEditable(
                    BookmarkUtils.toNodes(owner.selectedItems.items)).isEmpty();
            int totalSelectionCount = 0;

            // Counts selectable items so the selection can be compared with everything selectable.
            // For example, 5 selectable and 5 selected hides the select-all entry and the extra
            // entry.
            for (BookmarkItem item : owner.getBookmarkAdapter().getItems()) {
                totalSelectionCount += item.isSelectable() ? 1 : 0;
            }

            boolean allSelected = totalSelectionCount == owner.selectedItems.size();
            menu.setEnabled2(R.string.bookmarks_open_all, hasSelectedItems);
            menu.setEnabled2(R.string.bookmarks_open_all_private, hasSelectedItems);
            setItemVisible(R.id.bookmarks_selection_extra, !allSelected && hasSelectedItems);
            setItemVisible(R.string.bookmarks_select_all, !allSelected);
            setItemVisible(R.string.bookmarks_deselect_all, hasSelectedItems);
        }

    }

    /**
     * Enables and shows an entry, or disables and hides it, in one step.
     */
    private void setItemVisible(int id, boolean enabled) {
        menu.setEnabled2(id, enabled);
        menu.setVisible(id, enabled);
    }
}
