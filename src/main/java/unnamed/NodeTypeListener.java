package unnamed;

public interface NodeTypeListener {
    /**
     * Called only when the type really changes, with the new value.
     */
    void onNodeTypeChanged(BookmarkNode2 node, int nodeType);
}
