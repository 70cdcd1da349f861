/*
 * Pairs a display title with a bookmark folder node; both are fixed at construction.
 */
package unnamed;

public class NamedBookmarkItem {
    public final String title;
    public final BookmarkFolder node;

    public NamedBookmarkItem(String str, BookmarkFolder aBookmarkNode) {
        this.title = str;
        this.node = aBookmarkNode;
    }
}
