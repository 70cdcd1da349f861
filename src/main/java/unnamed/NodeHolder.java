package unnamed;

/**
 * Base for events that carry a single node.
 */
public abstract class NodeHolder {
    public final BookmarkNode2 node;

    public NodeHolder(BookmarkNode2 node) {
        this.node = node;
    }
}
