/*
 * Pairs a display name with a bookmark folder.
 */
package unnamed;

public class NamedNode {
    public final String name;
    public final BookmarkFolder node;

    public NamedNode(String name, BookmarkFolder node) {
        this.name = name;
        this.node = node;
    }
}
