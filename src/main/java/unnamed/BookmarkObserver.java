/*
 * Registers with the bookmark model when constructed and records itself on the fragment. When a
 * bulk bookmark change ends, it unregisters and posts a content refresh to the fragment's view,
 * which is skipped if the fragment has been detached by then. Every other model callback is
 * ignored.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkObserver extends BookmarkModel.Observer {
	final SyncedPagerFragment fragment;

	BookmarkObserver(SyncedPagerFragment fragment) {
		this.fragment = fragment;
		// The fragment keeps this reference so onDestroyView can still unregister the observer if
		// no bulk change ever ended.
		this.fragment.bookmarkObserver = this;
		AppServices.ensureInitialized();
		SyncManager.getBookmarkModel().addObserver(this);
	}

	final void detach() {
		this.fragment.bookmarkObserver = null;
		AppServices.ensureInitialized();
		BookmarkModel.nativeRemoveObserver(SyncManager.getBookmarkModel().nativePtr, this.nativeObserver);
		this.nativeObserver = 0L;
	}

	@Override
	public final void extensiveBookmarkChangesEnded() {
		// Unregistering first makes the observer one-shot: only the first bulk change that ends
		// triggers a refresh.
		detach();
		// View.post queues the refresh on the view's message queue, so it runs after this callback
		// returns.
		this.fragment.containerView.post(new Runnable() {
			@Override
			public final void run() {
				if (!fragment.isDetached()) {
					fragment.refreshContent();
				}
			}
		});
	}

	@Override
	public final void bookmarkModelLoaded(boolean z) {}

	@Override
	public final void bookmarkNodeAdded(BookmarkNode bookmarkNode, int i) {}

	@Override
	public final void bookmarkNodeRemoved(BookmarkNode bookmarkNode, int i, BookmarkNode bookmarkNode2) {}

	@Override
	public final void bookmarkNodeChanged(BookmarkNode bookmarkNode) {}

	@Override
	public final void bookmarkNodeChildrenReordered(BookmarkNode bookmarkNode) {}

	@Override
	public final void bookmarkAllUserNodesRemoved() {}

	@Override
	public final void bookmarkNodeMoved(BookmarkNode bookmarkNode, int i, BookmarkNode bookmarkNode2, int i2) {}
}
