/*
 * Drives the folder options menu of the bookmarks fragment. On attach it enables the sort entries
 * and the select entry based on the current folder's contents. When an option is picked it saves a
 * sort order or enters selection mode. The menu reference is held only between attach and
 * onDismiss.
 */
package unnamed;

final class FolderMenuCallback implements FilterListener {

    private FilterHost menu;
    final BookmarksFragment owner;

    private FolderMenuCallback(BookmarksFragment fragment) {
        owner = fragment;
    }

    FolderMenuCallback(BookmarksFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void attach(FilterHost menu) {
        this.menu = menu;
        if (this.menu != null) {
            BookmarkFolder currentFolder = owner.getCurrentFolder();
            if (currentFolder != null) {
                BookmarkListAdapter adapter = owner.getBookmarkAdapter();
                boolean sortable = false;
                boolean empty;
                // In a synced folder sorting stays disabled, and the select entry depends only on
                // whether the adapter is empty.
                if (BookmarkUtils.isSynced(currentFolder)) {
                    empty = adapter.isEmpty();
                } else {
                    int count = adapter.getCount();
                    if (count > 1) {
                        empty = false;
                        sortable = true;
                    } else if (count > 0) {
                        sortable = true;
                        if (!owner.isFixedNode(adapter.getItemAt(0).bookmark)
                                && !BookmarkUtils.isSynced(adapter.getItemAt(0).bookmark)) {
                            empty = false;
                        } else {
                            empty = true;
                        }
                    } else {
                        // An empty local folder still enables both sort entries.
                        empty = true;
                        sortable = true;
                    }
                }

                this.menu.setEnabled2(R.string.bookmarks_sort_by_name, sortable);
                this.menu.setEnabled2(R.string.bookmarks_sort_as_added, sortable);
                this.menu.setEnabled2(R.string.bookmarks_select, !empty);
            }
        }
    }

    @Override
    public final void onDismiss() {
        menu = null;
    }

    @Override
    public final boolean onOptionSelected(int id) {
        switch (id) {
            case R.string.bookmarks_sort_by_name:
                owner.saveSortOrder(true);
                break;
            case R.string.bookmarks_sort_as_added:
                owner.saveSortOrder(false);
                break;
            case R.string.bookmarks_select:
                owner.setMode(ListMode.SELECTION);
                break;
            default:
                break;
        }

        // Every id, known or not, is reported as handled.
        return true;
    }

}
