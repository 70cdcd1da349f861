package unnamed;

/**
 * Where a favorite is listed (FavoriteItem.sortType): the grid, the speed dial row, or pushed
 * partner content waiting for or pinned to a place.
 */
public final class FavoriteSort {
    public static final int DEFAULT = 0;
    public static final int SPEED_DIAL = 1;
    public static final int PINNED = 2;
    public static final int READY = 3;
    public static final int PENDING = 4;
    public static final int LIST_ONLY = 5;
    public static final int HIDDEN = 6;

    private FavoriteSort() {
    }
}
