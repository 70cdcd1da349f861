package unnamed;

/**
 * Told when a dragged tile reaches an edge of the favorites pager: 1 the start edge (previous
 * page), 2 the end edge (next page).
 */
interface DragEdgeListener {
    void onEdgeReached(int edge);
}
