package unnamed;

/**
 * Kinds of change that a favorite reports to its listeners (FavoriteItemListener.onItemChanged).
 */
public final class FavoriteEventType {
    public static final int ADDED = 0;
    public static final int REMOVED = 1;
    public static final int MOVED = 2;
    public static final int INSERTED = 3;
    public static final int UPDATED = 4;
    public static final int TITLE_CHANGED = 5;
    public static final int URL_CHANGED = 6;
    public static final int THUMBNAIL_CHANGED = 7;
    public static final int ICON_CHANGED = 8;
    public static final int COLOR_CHANGED = 9;
    public static final int SORT_CHANGED = 10;
    public static final int FOLDER_CHANGED = 11;
    public static final int CHILD_ADDED = 12;
    public static final int CHILD_REMOVED = 13;
    public static final int CHILD_MOVED = 14;
    public static final int SELECTED = 15;
    public static final int FOCUSED = 16;
    public static final int ITEM_ADDED = CHILD_ADDED;
    public static final int ITEM_REMOVED = CHILD_REMOVED;
    public static final int ITEM_MOVED = CHILD_MOVED;

    private FavoriteEventType() {
    }
}
