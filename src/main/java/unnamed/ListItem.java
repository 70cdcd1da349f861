package unnamed;

/**
 * One row of a feed list. Its view type picks the holder; its visibility tracker answers how much
 * of it shows in the RecyclerView that recyclerTracker watches (null while none does).
 */
public abstract class ListItem {
    public final ItemVisibilityTracker visibilityTracker = new ItemVisibilityTracker(this);
    RecyclerVisibilityTracker recyclerTracker;

    public abstract int getViewType();

    public int getItemViewType() {
        return getViewType();
    }
}
