/*
 * Callbacks through which FeedModel and its load callbacks report changes to the row list. Each
 * one carries the affected index, and bulk inserts and removals also carry the rows involved.
 */
package unnamed;

import java.util.Collection;

public interface FeedListener
{
    void onLoadStarted();

    void onItemChanged(int position);

    void onItemsInserted(int position, Collection<? extends FeedItem> items);

    void onItemsRemoved(int position, Collection<? extends FeedItem> items);

    void onLoadFinished(int position);

    /**
     * FeedModel calls this after adding a single row: a new link row, or the EmptyItem
     * placeholder.
     */
    void onItemMoved(int toPosition);

    void onItemRemoved(int toPosition);

    void onItemRangeRemoved(int position);
}
