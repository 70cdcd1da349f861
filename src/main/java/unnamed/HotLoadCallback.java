/*
 * Handles the result of loading the hot section, which pairs with LatestLoadCallback through two
 * lists both callbacks share. Each callback fills its own list. The one that finishes second sees
 * the other list non-empty and rebuilds the model's rows: hot first, then latest, leaving out any
 * section that has only its header. onLoadFinished fires after each load, with the position given
 * at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class HotLoadCallback implements CommentCallback
{
    final FeedModel owner;
    final List                hotItems;
    final List                latestItems;
    final int                 position;

    HotLoadCallback(FeedModel owner, List hotItems, List latestItems, int position)
    {
        this.owner = owner;
        this.hotItems = hotItems;
        this.latestItems = latestItems;
        this.position = position;
    }

    @Override
    public final void onNotLoggedIn()
    {
        if (owner.listener != null)
        {
            owner.listener.onItemChanged(position);
        }
    }

    @Override
    public final void onSuccess(FeedResponse response)
    {
        // The header goes in first, so a hot section with no rows has size 1.
        hotItems.add(new SortHeader("hot"));
        List<FeedItem> items = new ArrayList<>();
        for (Article article : response.items)
        {
            article.section = "hot";
            CommentItem item = new CommentItem(article);
            item.selected = article.selectedFlag == 1;
            items.add(item);
            if (!article.links.isEmpty())
            {
                // Hot comments pass linkMax 1, so the expand row counts linkCount - 1.
                List<FeedItem> childItems = FeedModel.buildItems(article, 1, "hot");
                items.addAll(childItems);
            }
        }
        if (response.paging.hasMore)
        {
            items.add(new LoadMoreItem(response.paging.cursor));
        }
        hotItems.addAll(items);
        // The other list stays empty until its own load succeeds, so only the second callback to
        // succeed replaces owner.items. The first just records its rows.
        if (!latestItems.isEmpty())
        {
            owner.items.clear();
            // Greater than 1 means the section holds rows besides its header.
            if (hotItems.size() > 1)
            {
                owner.items.addAll(hotItems);
            }
            if (latestItems.size() > 1)
            {
                owner.items.addAll(latestItems);
            }
            if (owner.listener != null)
            {
                // onLoadStarted comes after the rows are already replaced, and before the empty
                // placeholder is added.
                owner.listener.onLoadStarted();
            }
            if (owner.items.isEmpty())
            {
                // Neither section had rows, so one EmptyItem stands in.
                owner.items.add(new EmptyItem());
            }
        }
        if (owner.listener != null)
        {
            owner.listener.onLoadFinished(position);
        }
    }
}
