package unnamed;

/**
 * Observer of events on a {@link BookmarkNode2}.
 */
public interface NodeObserver {
    /**
     * event is a FavoriteEventType value. node can be a child folder reporting its own change rather
     * than the observed node.
     */
    void onNodeChanged(BookmarkNode2 node, int event);
}
