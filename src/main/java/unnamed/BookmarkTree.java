package unnamed;

import android.content.Context;
import android.util.Log;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Java side of the synced bookmark model: init attaches it to the native model, which holds the
 * bookmarks and folders.
 * The bookmark screen's tree: the root folder with the user's bookmarks and folders, and the
 * bookmarks bar folder beside it. It is kept in bookmarks.json in the app's files, written after
 * each change.
 */
public final class BookmarkTree implements SettingsStore {
    public BookmarkModel model;
    private long nextId = 1;
    private final SortableFolder root = new SortableFolder(nextId++, "", true);
    private final SortableFolder bookmarksBar = new SortableFolder(nextId++, "", true);
    private File file;

    @Override
    public final void init(Context context) {
        if (model == null) {
            model = NativeSyncManager.getBookmarkModel();
        }
        if (file == null) {
            // Named after loading, so that loading does not write the file.
            File saved = new File(context.getFilesDir(), "bookmarks.json");
            load(saved);
            file = saved;
        }
    }

    private void load(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            read(json.getJSONArray("root"), root);
            read(json.getJSONArray("bar"), bookmarksBar);
        } catch (IOException | JSONException e) {
            Log.w("BookmarkTree", "Bookmarks not read", e);
        }
    }

    private void read(JSONArray nodes, SortableFolder folder) throws JSONException {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (node.has("children")) {
                read(node.getJSONArray("children"), addFolder(node.getString("title"), folder));
            } else {
                addBookmark(node.getString("title"), node.getString("url"), folder);
            }
        }
    }

    /** Writes the tree to the file (once init has named it). */
    public final void save() {
        if (file == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject().put("root", write(root)).put("bar", write(bookmarksBar));
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w("BookmarkTree", "Bookmarks not saved", e);
        }
    }

    private static JSONArray write(SortableFolder folder) throws JSONException {
        JSONArray nodes = new JSONArray();
        for (BookmarkTreeNode child : folder.getChildren()) {
            JSONObject node = new JSONObject().put("title", child.getTitle());
            if (child instanceof SortableFolder) {
                node.put("children", write((SortableFolder) child));
            } else {
                node.put("url", child.getUrl());
            }
            nodes.put(node);
        }
        return nodes;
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
        save();
        return link;
    }

    public final SortableFolder addFolder(String title, BookmarkFolder parent) {
        SortableFolder folder = new SortableFolder(nextId++, title, true);
        ((FolderNode) parent).addChild(folder);
        save();
        return folder;
    }

    public final void delete(List<BookmarkTreeNode> nodes) {
        for (BookmarkTreeNode node : nodes) {
            if (node.parent != null) {
                node.parent.removeChild(node);
            } else if (node == bookmarksBar) {
                // The bar itself stays: deleting it empties it.
                for (BookmarkTreeNode child : bookmarksBar.getChildren()) {
                    bookmarksBar.removeChild(child);
                }
            }
        }
        save();
    }

    public final void move(List<BookmarkTreeNode> nodes, BookmarkFolder folder) {
        for (BookmarkTreeNode node : nodes) {
            if (!isInside((BookmarkTreeNode) folder, node) && node.parent != null) {
                node.parent.removeChild(node);
                ((FolderNode) folder).addChild(node);
            }
        }
        save();
    }

    /** Whether node is folder or holds it. */
    private static boolean isInside(BookmarkTreeNode folder, BookmarkTreeNode node) {
        for (BookmarkTreeNode n = folder; n != null; n = n.parent) {
            if (n == node) {
                return true;
            }
        }
        return false;
    }

    /** A bookmark is copied; a folder is copied with everything in it. */
    public final void copyTo(BookmarkTreeNode node, BookmarkFolder folder) {
        if (node instanceof SortableFolder) {
            SortableFolder copy = addFolder(node.getTitle(), folder);
            for (BookmarkTreeNode child : ((SortableFolder) node).getChildren()) {
                copyTo(child, copy);
            }
        } else {
            addBookmark(node.getTitle(), node.getUrl(), folder);
        }
    }
}
