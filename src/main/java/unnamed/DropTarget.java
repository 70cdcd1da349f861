package unnamed;

/**
 * Takes the drops on the drop buttons (DragAreaDropButton.target): data, the dragged favorite, was
 * dropped on the button of the given action.
 */
public interface DropTarget {
    void onDrop(Object data, FavoriteMenuAction action);
}
