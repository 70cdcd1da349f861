package unnamed;

/**
 * Observer of events on a {@link BookmarkTreeNode}.
 */
public interface NodeObserver {
    /**
     * event is a FavoriteEventType value. node can be a child folder reporting its own change rather
     * than the observed node.
     */
    void onNodeChanged(BookmarkTreeNode node, int event);
}
