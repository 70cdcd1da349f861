package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers of the bookmark screen over the bookmark tree (BookmarkTree).
 */
final class BookmarkUtils {
    /** The device browser's bookmarks (gone since Android 6: the query finds no provider there). */
    private static final Uri ANDROID_BOOKMARKS = Uri.parse("content://browser/bookmarks");
    private static SortableFolder androidFolder;

    private BookmarkUtils() {
    }

    static List<BookmarkTreeNode> toNodes(List<BookmarkItem> items) {
        List<BookmarkTreeNode> nodes = new ArrayList<>();
        for (BookmarkItem item : items) {
            nodes.add(item.bookmark);
        }
        return nodes;
    }

    /** The bookmarks of nodes, those inside folders included, in list order. */
    static List<BookmarkLink> flatten(List<BookmarkTreeNode> nodes) {
        List<BookmarkLink> links = new ArrayList<>();
        for (BookmarkTreeNode node : nodes) {
            if (node instanceof SortableFolder) {
                links.addAll(flatten(((SortableFolder) node).getChildren()));
            } else if (node instanceof BookmarkLink) {
                links.add((BookmarkLink) node);
            }
        }
        return links;
    }

    /** Every bookmark, those in folders and on the bookmarks bar included, once the model has read its file. */
    static List<BookmarkTreeNode> loadAll(Context context) {
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        model.init(context);
        List<BookmarkTreeNode> all = new ArrayList<BookmarkTreeNode>(flatten(model.getRootFolder().getChildren()));
        all.addAll(flatten(model.getBookmarksBarFolder().getChildren()));
        return all;
    }

    /** The nodes that may be changed: what the device browser's folder shows may only be copied. */
    static List<BookmarkTreeNode> filterEditable(List<BookmarkTreeNode> nodes) {
        List<BookmarkTreeNode> editable = new ArrayList<>();
        for (BookmarkTreeNode node : nodes) {
            if (node.isEditable() && !isSpecial(node.parent)) {
                editable.add(node);
            }
        }
        return editable;
    }

    /** Whether node is the device browser's bookmark folder, which is read only. */
    static boolean isSpecial(BookmarkTreeNode node) {
        return node != null && node == androidFolder;
    }

    static boolean isSpecialFolder(BookmarkFolder folder) {
        return folder instanceof BookmarkTreeNode && isSpecial((BookmarkTreeNode) folder);
    }

    /** Synced folders are the ones that come from the sync account rather than this model. */
    static boolean isSynced(Object node) {
        BookmarkTreeNode top = (BookmarkTreeNode) node;
        while (top != null && top.parent != null) {
            top = top.parent;
        }
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        return top != null && top != model.getRootFolder() && top != model.getBookmarksBarFolder()
                && top != androidFolder;
    }

    /** The URLs of all bookmarks under the given nodes. */
    static Set<String> collectUrls(BookmarkTreeNode[] nodes) {
        Set<String> urls = new HashSet<>();
        for (BookmarkTreeNode node : nodes) {
            if (node instanceof SortableFolder) {
                urls.addAll(collectUrls(((SortableFolder) node).getChildren().toArray(new BookmarkTreeNode[0])));
            } else if (node != null && node.getUrl() != null) {
                urls.add(node.getUrl());
            }
        }
        return urls;
    }

    /** Where the header goes in the root's rows: above them, when the root holds anything. */
    static int getHeaderPosition(BookmarkFolder root) {
        return root.getChildren().isEmpty() ? -1 : 0;
    }

    static boolean hasBookmarksBar(BookmarkTree model) {
        return model.getBookmarksBarFolder().getChildCount() > 0;
    }

    static boolean isSortable(BookmarkTree model) {
        return hasBookmarksBar(model);
    }

    static boolean hasAndroidBookmarks(Context context) {
        return getAndroidBookmarksFolder(context).getChildCount() > 0;
    }

    /** The device browser's bookmarks, read once, in a read-only folder. */
    static SortableFolder getAndroidBookmarksFolder(Context context) {
        if (androidFolder == null) {
            androidFolder = new SortableFolder(-1, context.getString(R.string.bookmarks_android_folder), false);
            try (Cursor cursor = context.getContentResolver().query(ANDROID_BOOKMARKS,
                    new String[] {"title", "url"}, "bookmark = 1", null, null)) {
                long id = -2;
                while (cursor != null && cursor.moveToNext()) {
                    androidFolder.addChild(new BookmarkLink(id--, cursor.getString(0), cursor.getString(1)));
                }
            } catch (RuntimeException e) {
                // No device browser provider: the folder stays empty and is not shown.
            }
        }
        return androidFolder;
    }

    /** Moved nodes leave the selection's locks: a folder is never moved into itself. */
    static void prepareForMove(List<BookmarkTreeNode> nodes, BookmarkTree model) {
        nodes.remove(model.getRootFolder());
        nodes.remove(model.getBookmarksBarFolder());
    }
}
