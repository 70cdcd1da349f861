package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;

import java.util.List;

/**
 * Java side of the synced bookmark model: init attaches it to the native model, which holds the
 * bookmarks and folders.
 * The bookmark screen's tree: the root folder with the user's bookmarks and folders, and the
 * bookmarks bar folder beside it.
 */
public final class BookmarkModel2 implements SettingsStore {
    public BookmarkModel model;
    private long nextId = 1;
    private final SortableFolder root = new SortableFolder(nextId++, "", false);
    private final SortableFolder bookmarksBar = new SortableFolder(nextId++, "", false);

    @Override
    public final void init(Context context) {
        if (model == null) {
            model = NativeSyncManager.getBookmarkModel();
        }
    }

    public final SortableFolder getRootFolder() {
        return root;
    }

    public final SortableFolder getBookmarksBarFolder() {
        return bookmarksBar;
    }

    public final SortableFolder getSortableFolder() {
        return bookmarksBar;
    }

    public final SortableFolder getDefaultFolder() {
        return root;
    }

    public final BookmarkLink addBookmark(String title, String url, BookmarkFolder parent) {
        BookmarkLink link = new BookmarkLink(nextId++, title, url);
        ((FolderNode) parent).addChild(link);
        return link;
    }

    public final SortableFolder addFolder(String title, BookmarkFolder parent) {
        SortableFolder folder = new SortableFolder(nextId++, title, true);
        ((FolderNode) parent).addChild(folder);
        return folder;
    }

    public final void delete(List<BookmarkNode2> nodes) {
        for (BookmarkNode2 node : nodes) {
            if (node.parent != null) {
                node.parent.removeChild(node);
            }
        }
    }

    public final void move(List<BookmarkNode2> nodes, BookmarkFolder folder) {
        for (BookmarkNode2 node : nodes) {
            if (node != folder && node.parent != null) {
                node.parent.removeChild(node);
                ((FolderNode) folder).addChild(node);
            }
        }
    }

    /** A bookmark is copied; a folder is copied with everything in it. */
    public final void copyTo(BookmarkNode2 node, BookmarkFolder folder) {
        if (node instanceof SortableFolder) {
            SortableFolder copy = addFolder(node.getTitle(), folder);
            for (BookmarkNode2 child : ((SortableFolder) node).getChildren()) {
                copyTo(child, copy);
            }
        } else {
            addBookmark(node.getTitle(), node.getUrl(), folder);
        }
    }
}
