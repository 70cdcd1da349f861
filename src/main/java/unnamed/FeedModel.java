/*
 * Holds the comment feed as one flat list of rows. SortHeader rows for "hot" and "latest" each
 * head a run of top-level comment rows, and each comment row is followed by its link rows and an
 * optional expand row. The load callbacks write to items directly and report through listener. The
 * methods here find, insert and remove rows while keeping that grouping intact. listener may be
 * null, and every notification checks it first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FeedModel
{
    final CommentManager      service;
    final ArticleOperation    params;
    /**
     * The load callbacks share this list and clear, insert into and remove from it directly.
     */
    final List<FeedItem>      items                      = new ArrayList<>();
    /**
     * Shared by all models. nextId() increments before returning, so the first id is 1.
     */
    private static int        nextId;
    FeedListener              listener;

    FeedModel(CommentManager service, ArticleOperation params)
    {
        this.service = service;
        this.params = params;
    }

    static int nextId()
    {
        nextId++;
        return nextId;
    }

    /**
     * Adds one link row for every entry in parent.links, whatever linkMax is, tagging each with
     * label. An expand row follows when the server count exceeds linkMax. Example: linkCount 5
     * with linkMax 3 appends an ExpandItem for 2, keyed by the last link's id. Because it reads
     * the last link, links must not be empty in that case; both callers check this first.
     */
    static List<FeedItem> buildItems(Article parent, int linkMax, String label)
    {
        List<FeedItem> result = new ArrayList<>();
        for (Article link : parent.links)
        {
            link.section = label;
            CommentItem item = new ArticleLinkItem(parent, link);
            item.selected = link.selectedFlag == 1;
            result.add(item);
        }
        if (parent.linkCount > linkMax)
        {
            Article last = parent.links.get(parent.links.size() - 1);
            result.add(new ExpandItem(last.id, parent.linkCount - linkMax, parent));
        }
        return result;
    }

    /**
     * Matches by equals and returns -1 when the row is absent.
     */
    private int indexOfItem(FeedItem item)
    {
        return items.indexOf(item);
    }

    /**
     * Removes a row and, for a top-level row, its link and expand rows, then reports one bulk
     * removal. Returns how many rows that group held, or 0 when the row is not in the list.
     */
    final int removeItemGroup(CommentItem item)
    {
        int position = indexOfItem(item);
        int itemCount = 0;
        if (position >= 0)
        {
            List<FeedItem> removed = new ArrayList<>();
            removed.add(item);
            // a top-level item takes its following link and expand items with it
            if (!(item instanceof ArticleLinkItem))
            {
                // Takes the link and expand rows that directly follow the row, stopping at the
                // first row of any other kind.
                for (int i = position + 1; i < items.size(); i++)
                {
                    FeedItem _item = items.get(i);
                    if ((_item instanceof ArticleLinkItem) || (_item instanceof ExpandItem))
                    {
                        removed.add(_item);
                    } else
                    {
                        break;
                    }
                }
            }
            // This count excludes any header dropped below.
            itemCount = removed.size();
            int end = position + itemCount;
            // A header left with no rows also goes. That happens when the group sits right after a
            // header and is followed by the list end or another header. Example: [H, C, L, H2]
            // removing C at 1 gives end 3, where H2 sits, so H goes too and the removal is
            // reported from 0.
            if (position > 0 && items.get(position - 1) instanceof SortHeader && (end == items.size() || items.get(end) instanceof SortHeader))
            {
                removed.add(0, items.get(position - 1));
                position--;
            }
            items.removeAll(removed);

            if (listener != null)
            {
                listener.onItemsRemoved(position, removed);
            }
            // An emptied list gets one EmptyItem placeholder, reported through onItemMoved at the
            // removal index.
            if (items.isEmpty())
            {
                EmptyItem emptyItem = new EmptyItem();
                items.add(emptyItem);
                if (listener != null)
                {
                    listener.onItemMoved(position);
                }
            }
        }
        return itemCount;
    }

    /**
     * Returns, in ascending order, the index of every CommentItem whose comment id equals
     * articleId, or an empty list. Link rows are CommentItems too, so they are matched by their
     * own comment.
     */
    final List<Integer> findItemPositions(String articleId)
    {
        List<Integer> positions = new ArrayList<>();
        int position = -1;
        for (FeedItem item : items)
        {
            position++;
            if (item instanceof CommentItem && ((CommentItem) item).comment.id.equals(articleId))
            {
                positions.add(position);
            }
        }
        return positions;
    }

    /**
     * The listener is called on the main thread, and whether it is null is checked only when the
     * posted runnable runs.
     */
    final void notifyListener(int position)
    {
        MainThread.post(new NotifyRunnable(this, position));
    }

    /**
     * Only notifies. The row itself stays in items.
     */
    final void notifyItemRemoved(FeedItem item)
    {
        final int position = indexOfItem(item);
        if (position >= 0 && listener != null)
        { // position < 0 indicates the item is not in the list
            listener.onItemRemoved(position);
        }
    }

    /**
     * Inserts a new link row for the article right after the given row; nothing is removed. The
     * new row's parent is the given row's parent when it is a link row, and otherwise the row's
     * own comment.
     */
    final void replaceArticle(CommentItem item, Article article)
    {
        int position = indexOfItem(item);
        if (position >= 0)
        {
            // position is below size, so this never exceeds size; a last row gets the new one
            // appended.
            int _position = Math.min(position + 1, items.size());
            Article parent = (item instanceof ArticleLinkItem) ? ((ArticleLinkItem) item).parent : item.comment;
            ArticleLinkItem linkItem = new ArticleLinkItem(parent, article);
            items.add(_position, linkItem);
            if (listener != null)
            {
                listener.onItemMoved(_position);
            }
        }
    }

    /**
     * Returns the index just after the "latest" header, that is, where the latest rows begin. It
     * gives -1 when rows exist but no such header does, and 0 for an empty list. Example: [hot
     * header, C, latest header, C2] gives 3.
     */
    final int findLatestPosition()
    {
        if (!items.isEmpty())
        {
            int position = -1;
            for (FeedItem item : items)
            {
                position++;
                if (item instanceof SortHeader && "latest".equals(item.getValue()))
                {
                    return position + 1;
                }
            }
            return -1;
        }
        return 0;
    }

    public final FeedItem getItem(int position)
    {
        return items.get(position);
    }

    public final int getItemCount()
    {
        return items.size();
    }
}
