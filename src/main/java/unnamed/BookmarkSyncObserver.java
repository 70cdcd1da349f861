/*
 * Waits for the bookmark model to finish a burst of extensive changes, then refreshes its
 * PagedListFragment once. The constructor links the observer into the fragment's bookmarkObserver
 * field and registers it with the model. The end-of-changes callback unregisters it before posting
 * the refresh, so each instance refreshes at most once. The other bookmark callbacks do nothing.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkSyncObserver extends BookmarkModel.Observer {

    private final PagedListFragment owner;

    BookmarkSyncObserver(PagedListFragment f) {
        super();
        owner = f;
        ((PagedListFragment) owner).bookmarkObserver = this;
        AppContext.getAccountState();
        SyncManager.getBookmarkModel().addObserver(this);
    }

    final void unregister() {
        ((PagedListFragment) owner).bookmarkObserver = null;
        AppContext.getAccountState();
        BookmarkModel.nativeRemoveObserver(SyncManager.getBookmarkModel().nativePtr, nativeObserver);
        // Cleared after removal so the field no longer holds the removed native handle.
        nativeObserver = 0;
    }

    @Override
    public final void bookmarkAllUserNodesRemoved() {}

    @Override
    public final void bookmarkModelLoaded(boolean b) {}

    @Override
    public final void bookmarkNodeAdded(BookmarkNode bookmark, int position) {}

    @Override
    public final void bookmarkNodeChanged(BookmarkNode bookmark) {}

    @Override
    public final void bookmarkNodeChildrenReordered(BookmarkNode bookmark) {}

    @Override
    public final void bookmarkNodeMoved(BookmarkNode oldBookmark, int oldPosition, BookmarkNode newBookmark, int newPosition) {}

    @Override
    public final void bookmarkNodeRemoved(BookmarkNode parent, int oldPosition, BookmarkNode node) {}

    @Override
    public final void extensiveBookmarkChangesEnded() {
        unregister();
        owner.contentView.post(new Runnable() {
            @Override
            public final void run() {
                if (!owner.I) owner.refreshContent();
            }
        });
    }
}
