package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native synced bookmark model (libom, which cannot be had; sync is not
 * rebuilt). It keeps the bookmarks and folders it is given in memory, under a user root with an
 * unsorted folder, and tells its observers of each addition.
 */
public class BookmarkModel {
    /** Told of the model's changes. nativeObserver is the id the model gave it. */
    public abstract static class Observer {
        public long nativeObserver;

        public abstract void bookmarkModelLoaded(boolean idsReassigned);

        public abstract void bookmarkNodeAdded(BookmarkNode parent, int index);

        public abstract void bookmarkNodeRemoved(BookmarkNode parent, int oldIndex, BookmarkNode node);

        public abstract void bookmarkNodeChanged(BookmarkNode node);

        public abstract void bookmarkNodeChildrenReordered(BookmarkNode node);

        public abstract void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex);

        public abstract void bookmarkAllUserNodesRemoved();

        public abstract void extensiveBookmarkChangesEnded();
    }

    private static final Map<Long, BookmarkNode> nodes = new HashMap<>();
    private static final Map<Long, Observer> observers = new HashMap<>();
    private static long nextId = 1;
    public final long nativePtr = 1;
    private final BookmarkNode userRoot = newNode("", null, true);
    private final BookmarkNode unsorted = newNode("", null, true);

    private BookmarkModel() {
        add(userRoot, 0, unsorted);
    }

    static BookmarkNode node(long id) {
        return nodes.get(id);
    }

    private static BookmarkNode newNode(String title, String url, boolean folder) {
        BookmarkNode node = new BookmarkNode(nextId++, title, url, folder);
        nodes.put(node.nativePtr, node);
        return node;
    }

    public static BookmarkNode nativeGetUserRootNode(long model) {
        return instanceFor(model).userRoot;
    }

    public static BookmarkNode nativeGetUnsortedNode(long model) {
        return instanceFor(model).unsorted;
    }

    public static BookmarkNode nativeGetBookmarkNodeById(long model, long id) {
        return nodes.get(id);
    }

    private static BookmarkModel instance;

    private static BookmarkModel instanceFor(long model) {
        if (instance == null) instance = new BookmarkModel();
        return instance;
    }

    public static BookmarkModel getInstance() {
        return instanceFor(1);
    }

    public void addObserver(Observer observer) {
        observer.nativeObserver = nextId++;
        observers.put(observer.nativeObserver, observer);
    }

    public static void nativeRemoveObserver(long model, long observer) {
        observers.remove(observer);
    }

    /** Null when parent is not a folder. */
    public BookmarkNode addFolder(BookmarkNode parent, int index, String title) {
        return parent.children == null ? null : add(parent, index, newNode(title, null, true));
    }

    /** Null when parent is not a folder. */
    public BookmarkNode addBookmark(BookmarkNode parent, int index, String title, GURL url) {
        return parent.children == null ? null : add(parent, index, newNode(title, url.toString(), false));
    }

    /** Title and URL of every bookmark, depth first. */
    public List<String[]> allBookmarks() {
        List<String[]> list = new ArrayList<>();
        collect(userRoot, list);
        return list;
    }

    private static void collect(BookmarkNode folder, List<String[]> list) {
        for (BookmarkNode node : folder.children) {
            if (node.children != null) collect(node, list);
            else list.add(new String[] {node.title, node.url});
        }
    }

    private static BookmarkNode add(BookmarkNode parent, int index, BookmarkNode node) {
        index = Math.max(0, Math.min(index, parent.children.size()));
        parent.children.add(index, node);
        node.parent = parent;
        for (Observer o : new ArrayList<>(observers.values())) o.bookmarkNodeAdded(parent, index);
        return node;
    }
}
