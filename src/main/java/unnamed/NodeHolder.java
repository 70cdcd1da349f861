/*
 * Base for event objects that carry one favorites tree node.
 */
package unnamed;

public abstract class NodeHolder {
    public final BookmarkTreeNode node;

    public NodeHolder(BookmarkTreeNode node) {
        this.node = node;
    }
}
