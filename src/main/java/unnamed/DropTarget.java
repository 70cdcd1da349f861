package unnamed;

/**
 * The view that a dragged favorite comes from; the drop buttons deliver drops to it.
 */
public interface DropTarget {
}
