/*
 * Callback run by BookmarkTreeNode.setType when a node's type value actually changes.
 */
package unnamed;

public interface NodeTypeListener {
    void onNodeTypeChanged(BookmarkTreeNode node, int nodeType);
}
