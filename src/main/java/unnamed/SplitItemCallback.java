/*
 * Handles the result of loading more links for an expand row. On success the expand row is
 * replaced, at its index, by link rows under the same parent, plus a new expand row when more
 * remain. When the user is not logged in, the row's state goes back to 0 and the listener is
 * notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SplitItemCallback implements CommentCallback
{

    final ExpandItem item;
    final int position;
    final FeedModel owner;

    SplitItemCallback(FeedModel owner, ExpandItem item, int position)
    {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onNotLoggedIn()
    {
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
        // The row must still be in items; with -1 here, the addAll below throws.
        int position = owner.items.indexOf(item);
        owner.items.remove(item);
        if (owner.listener != null)
        {
            owner.listener.onItemRangeRemoved(position);
        }
        // The same row that was just removed, read for its parent and remaining count.
        ExpandItem item = this.item;
        List<FeedItem> items = new ArrayList<>();
        for (Article article : response.items)
        {
            // Unlike the rows buildItems makes, these link rows get no section label or selected
            // flag.
            items.add(new ArticleLinkItem(item.parent, article));
        }
        if (response.paging.hasMore)
        {
            // Example: remaining 5 with 3 links received gives a new expand row with 2 left, keyed
            // by the new cursor.
            items.add(new ExpandItem(response.paging.cursor, item.remaining - response.items.size(), item.parent));
        }
        owner.items.addAll(position, items);
        if (owner.listener != null)
        { // inserted where the expand item was
            owner.listener.onItemsInserted(position, items);
        }
        if (owner.listener != null)
        {
            // Gets the position given at construction, not the insert index.
            owner.listener.onLoadFinished(this.position);
        }
    }
}
