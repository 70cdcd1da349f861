package unnamed;

/**
 * Listener to events inside {@link FolderNode}
 */
public interface FolderListener {
    /**
     * Called after detaching, so the child's parent is null and its index -1.
     */
    void onChildRemoved(BookmarkTreeNode child);

    void onChildAdded();

    void onChildrenMoved();
}
