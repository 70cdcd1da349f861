package unnamed;

/**
 * Display state of a favorite tile (FavoriteItem.displayMode) while the grid shows, drags or
 * reorders it.
 */
public final class EntryState {
    public static final int DEFAULT = 0;
    public static final int NORMAL = DEFAULT;
    public static final int SHOWN = 1;
    public static final int HIDDEN = 2;
    public static final int DRAGGING = 3;
    public static final int DRAGGED = 4;
    public static final int REORDERING = 5;

    private EntryState() {
    }
}
