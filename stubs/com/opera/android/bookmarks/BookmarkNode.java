package com.opera.android.bookmarks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a node of the native synced bookmark model (libom, which cannot be had): a folder
 * or a bookmark that keeps what it is given. nativePtr is its id in the model.
 */
public class BookmarkNode {
    public final long nativePtr;
    String title;
    String url;
    BookmarkNode parent;
    final List<BookmarkNode> children;

    BookmarkNode(long id, String title, String url, boolean folder) {
        this.nativePtr = id;
        this.title = title;
        this.url = url;
        this.children = folder ? new ArrayList<BookmarkNode>() : null;
    }

    public static int nativeGetSize(long ptr) {
        List<BookmarkNode> children = BookmarkModel.node(ptr).children;
        return children == null ? 0 : children.size();
    }

    public static long nativeGetId(long ptr) {
        return BookmarkModel.node(ptr).nativePtr;
    }

    public static BookmarkNode nativeGetParent(long ptr) {
        return BookmarkModel.node(ptr).parent;
    }
}
