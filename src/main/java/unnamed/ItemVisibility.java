package unnamed;

/**
 * Where an item stands against a RecyclerView's viewport, as ItemVisibilityTracker reports it.
 */
public final class ItemVisibility {
    public static final int UNKNOWN = 0;
    public static final int VISIBLE = 1;
    public static final int ABOVE = 2;
    public static final int BELOW = 3;

    private ItemVisibility() {
    }
}
