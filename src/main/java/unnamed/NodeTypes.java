package unnamed;

/**
 * Types of a BookmarkTreeNode; a node starts as DEFAULT and setType tells its listener of a change.
 */
public final class NodeTypes {
    public static final int DEFAULT = 0;

    private NodeTypes() {
    }
}
