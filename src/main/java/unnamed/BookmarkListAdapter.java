package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List adapter for the bookmarks screen. It ties the shared adapter logic to the fragment's list
 * view and its undo controller.
 */
final class BookmarkListAdapter extends BookmarkAdapterBase {
    private BookmarkLoader loader;
    final BookmarksFragment fragment;

    public BookmarkListAdapter(BookmarksFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void reset() {
        // Queued removals are dropped before the base reset, so computeItems hides nothing
        // afterwards and those items show again.
        UndoController model = this.fragment.undoController;
        model.pendingRemovals.queue.clear();
        model.refresh();
        super.reset();
    }

    @Override
    public final void onBookmarkAdded(Bookmark bookmark, BookmarkFolder parent) {
        // A re-added bookmark stops being tracked as a pending removal before the base class
        // inserts its row.
        fragment.undoController.forget(BookmarkViewItem.forBookmark(bookmark));
        super.onBookmarkAdded(bookmark, parent);
    }

    @Override
    protected final void attachListener(final BookmarkViewItem item) {
        BookmarksListView view = fragment.getBookmarksListView();
        // The animator covers just this one item.
        item.animator = new ItemAnimator(Arrays.asList(new BookmarkViewItem[] { item }), view, (byte) 0);
    }

    @Override
    protected final void animateItem(BookmarkViewItem item, AnimationCallback observer) {
        ItemAnimations.forItem(item, fragment.getBookmarksListView()).start(observer);
    }

    @Override
    public final void onBookmarksAdded(Collection<Bookmark> bookmarks, BookmarkFolder parent) {
        for (Bookmark bookmark : bookmarks) {
            fragment.undoController.forget(BookmarkViewItem.forBookmark(bookmark));
        }
        super.onBookmarksAdded(bookmarks, parent);
    }

    @Override
    protected final void animateItems(List<BookmarkViewItem> items, AnimationCallback observer) {
        ItemAnimations.forItems(items, fragment.getBookmarksListView()).start(observer);
    }

    @Override
    protected final List<BookmarkViewItem> computeItems(BookmarkFolder root) {
        // Serves both as the shift for each row put in front and as the flag for adding the
        // header.
        int index = 1;
        List<BookmarkViewItem> items = super.computeItems(root);
        if (root != null) {
            BookmarkFolder folder = fragment.getParentFolder();
            if (folder != null) {
                if (BookmarkUtils.isSpecialFolder(root)) {
                    List<LoadedViewItem> containers = new ArrayList();
                    BookmarkFolder bookmarks = fragment.model.getRootFolder();
                    NativeFolder savedBar = ((BookmarkModelWrapper) fragment.model).getBookmarksBarFolder();
                    // The URLs under the root folder and the bookmarks bar are collected once, so
                    // each loader result needs only one map lookup.
                    UrlIndex map = new UrlIndex(BookmarkUtils.collectUrls(new Bookmark[] { bookmarks, savedBar }));
                    for (Bookmark save : loader.getResults()) {
                        boolean z;
                        // Folders are never flagged as already saved.
                        if (save.isFolder()) {
                            z = false;
                        } else {
                            boolean isInsideEditor;
                            BookmarkLink page = (BookmarkLink) save;
                            if (map.urls.get(new UrlKey(page, (byte) 0)) != null) {
                                isInsideEditor = true;
                            } else {
                                isInsideEditor = false;
                            }
                            z = isInsideEditor;
                        }
                        containers.add(new LoadedViewItem(save, z, (byte) 0));
                    }
                    items.addAll(containers);
                } else {
                    items.add(0, new BookmarkViewItem(folder, ViewItemType.PARENT_FOLDER));
                }
            } else {
                // A negative position means no header. Example: position 3 with both extra folders
                // present becomes 5.
                int position = BookmarkUtils.getHeaderPosition(root);
                aj context2 = fragment.g();
                BookmarkModelWrapper pageBase = fragment.getBookmarkModel();
                if (BookmarkUtils.hasBookmarksBar(pageBase)) {
                    NativeFolder basePage = pageBase.getBookmarksBarFolder();
                    items.add(0, new BookmarkViewItem(basePage, ViewItemType.BOOKMARKS_BAR_FOLDER));
                    if (position >= 0) {
                        position += index;
                    }
                }
                if (BookmarkUtils.hasAndroidBookmarks(context2)) {
                    items.add(0, new BookmarkViewItem(BookmarkUtils.getAndroidBookmarksFolder(context2), ViewItemType.ANDROID_BOOKMARKS_FOLDER));
                    if (position >= 0) {
                        position += index;
                    }
                }
                // The header is left out when its position is negative or the root has no
                // children.
                if (position < 0 || ((NativeFolder) root).getChildCount() <= 0) {
                    index = 0;
                }
                if (index != 0) {
                    items.add(position, BookmarkViewItem.createHeader(context2));
                }
            }
        }
        // Hide items that are waiting to be removed.
        if (fragment.undoController != null) {
            for (UndoGroup group : Collections.unmodifiableList(fragment.undoController.pendingRemovals.queue.groups)) {
                for (UndoEntry content : Collections.unmodifiableList(group.batch.entries)) {
                    items.remove(content.item);
                }
            }
        }
        return items;
    }

    @Override
    public final void startLoading() {
        Context context = fragment.g().getApplicationContext();
        // A new loader is made on each call. computeItems reads the results of the latest one.
        this.loader = new BookmarkLoader(context, (byte) 0);
        BookmarkLoader loader = this.loader;
        // If the async task can't be started, the data is loaded on this thread so results still
        // exist.
        if (!AsyncTasks.execute(loader, new Void[0])) {
            loader.loadDirectly();
        }
    }

    @Override
    protected final ListView getListView() {
        return fragment.getBookmarksListView();
    }

    @Override
    public final View getView(int position, View row, ViewGroup adapter) {
        FrameLayout frame;
        BookmarkViewItem item = getViewItem(position);
        if (item.type != ViewItemType.HEADER) {
            if (row instanceof FrameLayout) {
                frame = (FrameLayout) row;
                AppUtils.bindItemView(item, frame, fragment, fragment.getRowCallbacks(), fragment.mode);
            } else {
                frame = BookmarksFragment.access$2000(fragment, item, adapter);
            }
        } else {
            if (row != null) {
                frame = (FrameLayout) row;
            } else {
                frame = (FrameLayout) LayoutInflater.from(adapter.getContext()).inflate(2130903064, adapter, false);
            }
            // The first row sets this child's visibility differently from later headers.
            frame.findViewById(2131755234).setVisibility(position == 0 ? 8 : 0);
            TextView view = (TextView) frame.findViewById(2131755235);
            view.setText(item.getTitle(view.getResources()));
            BookmarkViewItem anotherItem = item;
            View container = frame;
            AppUtils.attachItem(container, anotherItem);
            // Header rows can't be dismissed.
            ItemViews.setDismissible(container, false);
        }
        return frame;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        BookmarksFragment.access$1800();
        // In editing mode the fragment is also told after every data change.
        if (this.fragment.mode == EditMode.EDITING) {
            BookmarksFragment.access$3400(this.fragment);
        }
    }
}
