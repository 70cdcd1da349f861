/*
 * Popup listener for the bookmark folder's sort and edit menu. When a current folder exists, bind
 * enables rows based on the adapter's contents and checks the sort row from the bm_sort
 * preference. Clicks either switch to editing mode or call fragment methods with fixed arguments.
 */
package unnamed;

final class BookmarkSortMenuListener implements CheckablePopupListener {
    final BookmarksFragment fragment;
    private PopupRowController controller;

    private BookmarkSortMenuListener(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
    BookmarkSortMenuListener(BookmarksFragment fragment, byte annotated) {
        this(fragment);
    }

    @Override
    public final void unbind() {
        this.controller = null;
    }

    @Override
    public final void bind(PopupRowController rowController) {
        boolean a = true;
        this.controller = rowController;
        if (controller != null) {
            BookmarkFolder folder = this.fragment.getCurrentFolder();
            if (folder != null) {
                BookmarkListAdapter adapter = this.fragment.getAdapter();
                boolean folderEmpty;
                boolean b;
                // A special folder never enables the two rows driven by b, and it counts as empty
                // exactly when its adapter is.
                if (BookmarkUtils.isSpecialFolder(folder)) {
                    folderEmpty = adapter.isEmpty();
                    b = false;
                } else {
                    int count = adapter.getCount();
                    // Example: a count of 3 is non-empty, a count of 0 is empty, and a count of 1
                    // counts as empty when its only row is a placeholder or a special folder.
                    if (count > 1) {
                        folderEmpty = false;
                        b = true;
                    } else if (count > 0) {
                        BookmarkViewItem item = adapter.getViewItem(0);
                        Bookmark bookmark = item.bookmark;
                        folderEmpty = this.fragment.isPlaceholder(bookmark) || BookmarkUtils.isSpecialFolder(adapter.getViewItem(0).bookmark);
                        b = true;
                    } else {
                        folderEmpty = true;
                        b = true;
                    }
                }
                controller.setEnabled2(2131296332, b);
                controller.setEnabled2(2131296333, b);
                PopupRowController popupRowController = controller;
                int i = 2131296331;
                // The edit row is enabled only for a non-empty folder.
                if (folderEmpty) {
                    a = false;
                }
                popupRowController.setEnabled2(i, a);
                // The check mark mirrors the stored bm_sort value, which defaults to false when
                // unset.
                controller.setChecked2(2131296716, this.fragment.preferences.getBoolean("bm_sort", false));
            }
        }
    }

    @Override
    public final boolean onItemClick(int menuRowId) {
        switch (menuRowId) {
            case 2131296331:
                this.fragment.setMode(EditMode.EDITING);
                break;
            case 2131296332:
                BookmarksFragment.access$2700(this.fragment, true);
                break;
            case 2131296333:
                BookmarksFragment.access$2700(this.fragment, false);
                break;
            case 2131296716:
                // The checked state read back from the controller is passed to the fragment.
                BookmarksFragment.access$2900(this.fragment, this.controller.isChecked2(menuRowId));
                break;
        }
        return true;
    }
}
