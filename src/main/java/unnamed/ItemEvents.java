package unnamed;

/**
 * Kinds of change a BookmarkNode2 reports to its NodeObservers.
 */
public final class ItemEvents {
    public static final int CHANGED = 0;
    public static final int SELECTED = 1;
    public static final int FOCUSED = 2;
    public static final int ADDED = 3;
    public static final int REMOVED = 4;
    public static final int MOVED = 5;
    public static final int TITLE_CHANGED = 6;
    public static final int URL_CHANGED = 7;
    public static final int THUMBNAIL_CHANGED = 8;
    public static final int CHILD_ADDED = 9;
    public static final int CHILD_MOVED = 10;
    public static final int CHILD_REMOVED = 11;

    private ItemEvents() {
    }
}
