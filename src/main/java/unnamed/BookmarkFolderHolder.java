/*
 * Holds a bookmark model with its user root node, read once through the model's native pointer at
 * construction, and a map from string keys to long ids that starts empty.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.HashMap;
import java.util.Map;

public final class BookmarkFolderHolder implements BookmarkStore {

    public final Map<String, Long> idByKey = new HashMap<>();

    public final BookmarkModel model;

    public BookmarkNode userRootNode;

    public BookmarkFolderHolder(BookmarkModel model) {
        this.model = model;
        userRootNode = BookmarkModel.nativeGetUserRootNode(this.model.nativePtr);
    }
}
