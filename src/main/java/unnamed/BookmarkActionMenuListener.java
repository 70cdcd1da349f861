/*
 * Popup listener for bookmark actions on the current selection. bind keeps the row controller and
 * refreshes which rows are enabled, and clicks are forwarded to the fragment.
 */
package unnamed;

final class BookmarkActionMenuListener implements CheckablePopupListener {
    final BookmarksFragment fragment;
    private PopupRowController controller;

    private BookmarkActionMenuListener(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
    BookmarkActionMenuListener(BookmarksFragment fragment, byte annotated) {
        this(fragment);
    }

    @Override
    public final void unbind() {
        // Without a controller, updateMenuItems does nothing until the next bind.
        controller = null;
    }

    @Override
    public final void bind(PopupRowController rowController) {
        controller = rowController;
        updateMenuItems();
    }

    @Override
    public final boolean onItemClick(int menuRowId) {
        switch (menuRowId) {
            case 2131296334:
                fragment.performMenuAction();
                break;
            // These two rows call the same fragment method, differing only in the boolean passed.
            case 2131296435:
                BookmarksFragment.access$2400(fragment, false);
                break;
            case 2131296436:
                BookmarksFragment.access$2400(fragment, true);
                break;
        }
        // Every id, unknown ones included, is reported as handled.
        return true;
    }

    final void updateMenuItems() {
        if (controller != null) {
            // Both rows are enabled only if the selected bookmarks include at least one link.
            boolean m = !BookmarkUtils.filterLinks(BookmarkUtils.toBookmarks(this.fragment.selection.items)).isEmpty();
            controller.setEnabled2(2131296435, m);
            controller.setEnabled2(2131296436, m);
        }
    }
}
