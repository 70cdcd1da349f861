/*
 * List adapter for the bookmarks screen that builds the rows to show and inflates or rebinds their
 * views. computeItems starts from the base list for the folder. Inside a subfolder it either
 * retypes every row of a special folder or prepends a link to the parent. At the top level it
 * prepends the bookmarks-bar and Android bookmarks folders and inserts a header. Rows that the
 * fragment's selection tracker reports as pending are removed last.
 */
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

final class BookmarkListAdapter extends BookmarkAdapterBase {
    final BookmarksFragment fragment;

    public BookmarkListAdapter(BookmarksFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final List<BookmarkItem> computeItems(BookmarkFolder root) {
        // index starts at 1 and serves both as the shift for each prepended row and, later, as the
        // flag for whether a header is inserted.
        int index = 1;
        List<BookmarkItem> items = super.computeItems(root);
        if (root != null) {
            BookmarkFolder folder = fragment.getParentFolder();
            if (folder != null) {
                if (BookmarkUtils.isSpecialFolder(root)) {
                    // The device browser's bookmarks can only be opened or copied.
                    List<BookmarkItem> containers = new ArrayList();
                    for (BookmarkItem save : items) {
                        containers.add(new BookmarkItem(save.bookmark, BookmarkItemType.ANDROID_BOOKMARK));
                    }
                    items.clear();
                    items.addAll(containers);
                } else {
                    items.add(0, new BookmarkItem((BookmarkTreeNode) folder, BookmarkItemType.PARENT_FOLDER));
                }
            } else {
                // The header slot comes from BookmarkUtils; a negative value suppresses the
                // header.
                int position = BookmarkUtils.getHeaderPosition(root);
                Context context2 = fragment.getActivity();
                BookmarkTree pageBase = fragment.getBookmarkModel();
                if (BookmarkUtils.hasBookmarksBar(pageBase)) {
                    SortableFolder basePage = pageBase.getBookmarksBarFolder();
                    items.add(0, new BookmarkItem(basePage, BookmarkItemType.BOOKMARKS_BAR_FOLDER));
                    // Each row prepended above the header moves its slot down by one. Example:
                    // position 2 with both folders prepended becomes 4.
                    if (position >= 0) {
                        position += index;
                    }
                }
                if (BookmarkUtils.hasAndroidBookmarks(context2)) {
                    items.add(0, new BookmarkItem(BookmarkUtils.getAndroidBookmarksFolder(context2), BookmarkItemType.ANDROID_BOOKMARKS_FOLDER));
                    if (position >= 0) {
                        position += index;
                    }
                }
                // No header is added when there is no slot or the folder has no children, even if
                // prepended rows exist.
                if (position < 0 || ((SortableFolder) root).getChildCount() <= 0) {
                    index = 0;
                }
                if (index != 0) {
                    items.add(position, BookmarkItem.createHeader(context2));
                }
            }
        }
        // Hide items that are waiting to be removed.
        if (fragment.selectionTracker != null) {
            items.removeAll(fragment.selectionTracker.pendingItems());
        }
        return items;
    }

    @Override
    public final void startLoading() {
        // The device browser's bookmarks are read once, before the first rows need them.
        BookmarkUtils.getAndroidBookmarksFolder(fragment.getActivity().getApplicationContext());
    }

    @Override
    protected final ListView getListView() {
        return fragment.getListView();
    }

    @Override
    public final View getView(int position, View row, ViewGroup adapter) {
        FrameLayout frame;
        BookmarkItem item = getViewItem(position);
        // Non-header rows reuse the recycled view only if it is a FrameLayout; otherwise the
        // fragment builds a new one.
        if (item.type != BookmarkItemType.HEADER) {
            if (row instanceof FrameLayout) {
                frame = (FrameLayout) row;
                IoUtils.bindView(item, frame, fragment, fragment.getCurrentItem(), fragment.mode);
            } else {
                frame = fragment.createItemView(item, adapter);
            }
        } else {
            if (row != null) {
                frame = (FrameLayout) row;
            } else {
                frame = (FrameLayout) LayoutInflater.from(adapter.getContext()).inflate(2130903064, adapter, false);
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so this child is hidden only when the header
            // is the first row.
            frame.findViewById(2131755234).setVisibility(position == 0 ? 8 : 0);
            TextView view = (TextView) frame.findViewById(2131755235);
            view.setText(item.getTitle(view.getResources()));
            BookmarkItem anotherItem = item;
            View container = frame;
            // The row's tag is the item, and the row is marked as not dismissible.
            container.setTag(anotherItem);
            GestureHelper.setDismissible(container, false);
        }
        return frame;
    }

    @Override
    public final void notifyDataSetChanged() {
        // In selection mode, the fragment's buttons are refreshed after every data change so they
        // follow the new rows.
        super.notifyDataSetChanged();
        if (this.fragment.mode == ListMode.SELECTION) {
            this.fragment.updateButtons();
        }
    }
}
