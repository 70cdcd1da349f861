package unnamed;

import java.util.List;

/** Hears the folder chosen for nodes (MessageBar). */
abstract class BookmarkResultCallback implements ResultCallback<Object> {
    final List<BookmarkTreeNode> nodes;

    BookmarkResultCallback(List<BookmarkTreeNode> nodes) {
        this.nodes = nodes;
    }
}
