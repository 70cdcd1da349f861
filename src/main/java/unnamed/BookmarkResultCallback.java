package unnamed;

import java.util.List;

/** Hears the folder chosen for nodes (MessageBar). */
abstract class BookmarkResultCallback implements ResultCallback7<Object> {
    final List<BookmarkNode2> nodes;

    BookmarkResultCallback(List<BookmarkNode2> nodes) {
        this.nodes = nodes;
    }
}
