/*
 * Event posted by BookmarkTreeNode.open to request opening that node.
 */
package unnamed;

public class NodeOpenTask extends NodeHolder {
    public NodeOpenTask(BookmarkTreeNode node) {
        super(node);
    }
}
