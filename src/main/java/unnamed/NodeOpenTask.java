package unnamed;

/**
 * Posted when a non-folder node is opened. Folders post FolderHolder instead.
 */
public class NodeOpenTask extends NodeHolder {
    public NodeOpenTask(BookmarkNode2 node) {
        super(node);
    }
}
