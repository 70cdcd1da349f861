package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The rows of one bookmark folder: its bookmarks and folders, in the model's order or by title.
 * It follows the folder's changes and hands rows out to undoable removals (AsyncListHelper).
 */
abstract class BookmarkAdapterBase extends BaseAdapter implements FolderListener {
    protected final Context context;
    BookmarkFolder folder;
    private final List<BookmarkItem> items = new ArrayList<>();
    private boolean byTitle;

    BookmarkAdapterBase(Context context) {
        this.context = context;
    }

    /** Shows folder (a FolderNode of the model) and follows its changes. */
    final void setFolder(BookmarkFolder folder) {
        if (this.folder != null) {
            ((FolderNode) this.folder).removeFolderListener(this);
        }
        this.folder = folder;
        if (folder != null) {
            ((FolderNode) folder).addFolderListener(this);
        }
        reset();
    }

    /** Builds the rows again from the folder. */
    public void reset() {
        items.clear();
        items.addAll(computeItems(folder));
        notifyDataSetChanged();
    }

    final void reload() {
        reset();
    }

    /** The folder's bookmarks and folders, sorted as chosen. */
    protected List<BookmarkItem> computeItems(BookmarkFolder root) {
        List<BookmarkItem> rows = new ArrayList<>();
        if (root == null) {
            return rows;
        }
        for (BookmarkTreeNode child : root.getChildren()) {
            rows.add(BookmarkItem.forBookmark(child));
        }
        if (byTitle) {
            Collections.sort(rows, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    String.valueOf(a.bookmark.getTitle()), String.valueOf(b.bookmark.getTitle())));
        }
        return rows;
    }

    /** Model order. */
    final void sortDefault() {
        byTitle = false;
        reset();
    }

    /** By title. */
    final void sortCustom() {
        byTitle = true;
        reset();
    }

    /** Puts row in front of the others (the header, when rows came back under it). */
    final void buildItems(BookmarkItem row) {
        items.add(0, row);
        notifyDataSetChanged();
    }

    /** Takes the rows of items out of the list for an undoable removal. */
    final SelectionSet<BookmarkItem> createSet(Collection<BookmarkItem> rows) {
        SelectionSet<BookmarkItem> set = SelectionSet.intersect(rows, items);
        notifyDataSetChanged();
        return set;
    }

    /** The removal was undone: its rows are back. */
    final void onRemoved(SelectionSet<BookmarkItem> selection) {
        notifyDataSetChanged();
    }

    final List<BookmarkItem> getItems() {
        return items;
    }

    final BookmarkItem getViewItem(int position) {
        return items.get(position);
    }

    final BookmarkItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onChildAdded() {
        reset();
    }

    @Override
    public final void onChildRemoved(BookmarkTreeNode child) {
        reset();
    }

    @Override
    public final void onChildrenMoved() {
        reset();
    }

    /** Starts what the rows need beyond the folder (the device browser's bookmarks). */
    public abstract void startLoading();

    protected abstract ListView getListView();
}
