/*
 * Handles the result of loading the latest section, and mirrors HotLoadCallback with the roles of
 * the two shared lists swapped. Rows are tagged "latest", and each comment gets an expand row once
 * it has more than 3 links. Whichever callback succeeds second rebuilds the model's rows, always
 * with hot before latest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class LatestLoadCallback implements CommentCallback
{
    final FeedModel owner;
    final List                latestItems;
    final List                hotItems;
    final int                 position;

    LatestLoadCallback(FeedModel owner, List latestItems, List hotItems, int position)
    {
        this.owner = owner;
        this.latestItems = latestItems;
        this.hotItems = hotItems;
        this.position = position;
    }

    @Override
    public final void onNotLoggedIn()
    {
        // The shared lists are left as they are, so the rebuild waits on a later success.
        if (owner.listener != null)
        {
            owner.listener.onItemChanged(position);
        }
    }

    @Override
    public final void onSuccess(FeedResponse response)
    {
        // The header goes in first, so size 1 means no latest rows.
        latestItems.add(new SortHeader("latest"));
        List<FeedItem> items = new ArrayList<>();
        for (Article article : response.items)
        {
            article.section = "latest";
            CommentItem item = new CommentItem(article);
            item.selected = article.selectedFlag == 1;
            items.add(item);
            if (!article.links.isEmpty())
            {
                // Latest comments pass linkMax 3. Example: linkCount 7 gives an expand row for 4.
                List<FeedItem> childItems = FeedModel.buildItems(article, 3, "latest");
                items.addAll(childItems);
            }
        }
        if (response.paging.hasMore)
        {
            items.add(new LoadMoreItem(response.paging.cursor));
        }
        latestItems.addAll(items);
        // Only when the hot load has already filled its list. Otherwise these rows wait for
        // HotLoadCallback to merge them.
        if (!hotItems.isEmpty())
        {
            owner.items.clear();
            if (hotItems.size() > 1)
            {
                // The hot section still goes first, even though this callback did the rebuild.
                owner.items.addAll(hotItems);
            }
            if (latestItems.size() > 1)
            {
                owner.items.addAll(latestItems);
            }
            if (owner.listener != null)
            {
                owner.listener.onLoadStarted();
            }
            if (owner.items.isEmpty())
            {
                owner.items.add(new EmptyItem());
            }
        }
        if (owner.listener != null)
        {
            // Fires whether or not this callback did the rebuild.
            owner.listener.onLoadFinished(position);
        }
    }
}
