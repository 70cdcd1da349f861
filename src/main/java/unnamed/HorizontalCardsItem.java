/*
 * List item for a horizontal strip of cards. It wraps the given impression adapter, with its
 * footer factory and an impression manager, and keeps the strip's saved scroll state for the
 * holder to restore.
 */
package unnamed;

import android.os.Parcelable;

final class HorizontalCardsItem extends ListItem2 {
    static final int VIEW_TYPE_HORIZONTAL = IoUtils.nextViewType();

    public final ImpressionAdapter items;
    public final RecyclerAdapter<ImpressionViewHolder> adapter;
    private final NewsFeedComponent manager;
    /**
     * Written by the holder when it leaves the RecyclerView; null before the first save.
     */
    Parcelable scrollState;

    HorizontalCardsItem(ImpressionAdapter items,
                               NewsFeedComponent manager,
                               ImpressionTracker tracker) {
        this.items = items;
        adapter = new ItemAdapter(items, items.getFooterFactory(),
                new ImpressionManager(tracker, null));
        this.manager = manager;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE_HORIZONTAL;
    }
}
