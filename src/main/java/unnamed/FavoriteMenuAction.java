package unnamed;

/**
 * Buttons shown over a favorite being dragged: delete it, or open its editor.
 */
public enum FavoriteMenuAction {
    TRASH_CAN,
    PEN
}
