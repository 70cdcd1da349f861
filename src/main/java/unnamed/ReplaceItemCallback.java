/*
 * Handles the result of loading the next page from a load-more row. On success the row is
 * replaced, at the same index, by the new page's comment rows, their link rows, and a fresh
 * load-more row if more pages remain. When the user is not logged in, the row's state goes back to
 * 0 and the listener is notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ReplaceItemCallback implements CommentCallback
{
    final LoadMoreItem item;
    final int position;
    final FeedModel owner;

    ReplaceItemCallback(FeedModel owner, LoadMoreItem item, int position)
    {

        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onNotLoggedIn()
    {
        // The row stays in items; only its state is reset before the two notifications.
        item.state = 0;
        // -1 if the row is no longer in items.
        int position = owner.items.indexOf(item);
        if (owner.listener != null)
        {
            owner.listener.onItemRemoved(position);
        }
        if (owner.listener != null)
        {
            owner.listener.onItemChanged(this.position);
        }
    }

    @Override
    public final void onSuccess(FeedResponse response)
    {
        // The row must still be in items. With -1 here, the addAll below throws
        // IndexOutOfBoundsException.
        int position = owner.items.indexOf(item);
        owner.items.remove(item);
        if (owner.listener != null)
        {
            // The removal is reported at the old index, and the new rows are then reported as an
            // insert at that same index.
            owner.listener.onItemRangeRemoved(position);
        }
        List<FeedItem> items = new ArrayList<>();
        for (Article article : response.items)
        {
            // Every page loaded here is tagged "latest" and shows up to 3 links per comment before
            // an expand row.
            article.section = "latest";
            CommentItem item = new CommentItem(article);
            item.selected = article.selectedFlag == 1;
            items.add(item);
            if (!article.links.isEmpty())
            {
                List<FeedItem> childItems = FeedModel.buildItems(article, 3, "latest");
                items.addAll(childItems);
            }
        }
        if (response.paging.hasMore)
        {
            // The next page's cursor goes into a new load-more row at the end of the inserted
            // batch.
            items.add(new LoadMoreItem(response.paging.cursor));
        }
        // New rows are inserted and reported at the old item's index.
        owner.items.addAll(position, items);
        if (owner.listener != null)
        {
            owner.listener.onItemsInserted(position, items);
        }
        if (owner.listener != null)
        {
            // Gets the position given at construction, not the index the rows went to.
            owner.listener.onLoadFinished(this.position);
        }
    }
}
