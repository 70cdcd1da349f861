/*
 * Holds the row list for a Discover session. Raw feed objects are wrapped as NewsItemModels and
 * inserted, and every insertion or removal is reported through changeObservable. appendItems
 * inserts at index 0 and prependItems at the end. After release, the next insertion first keeps
 * only the prefix of current rows that equals the new batch, then adds the rest of the batch after
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapterSource
  implements SessionController
{
  private final NewsFeedComponent source;
  private final FeedItemAction eventHandler;
  private final List<ListItem2> items = new ArrayList<>();
  private final ObserverList changeObservable = new ObserverList();
  /**
   * When set, the next insertItems clears it and takes its index from findChangeIndex instead of
   * the given position.
   */
  private boolean pendingReset;
  /** No feed page gates these rows: an opened card may load its related tags. */
  private static final Selectable RELATED_ALLOWED = new Selectable()
  {
    @Override
    public boolean isSelected()
    {
      return true;
    }
  };

  public FeedAdapterSource(NewsFeedComponent newsFeedManager, FeedItemAction feedEventListener)
  {
    this.source = newsFeedManager;
    this.eventHandler = feedEventListener;
  }

  private boolean insertItems(List<Object> rawItems, int insertPosition)
  {
    List<ListItem2> newItems = new ArrayList<>();
    // Unchecked cast: every raw item must be a FeedArticle, or the loop throws
    // ClassCastException.
    for (FeedArticle descriptor : (List<FeedArticle>)(List)rawItems)
    {
      newItems.add(new NewsItemModel(this.source, descriptor, RELATED_ALLOWED, null, this.eventHandler));
    }

    int insertIndex;
    if (this.pendingReset)
    {
      this.pendingReset = false;
      insertIndex = findChangeIndex(newItems);
    }
    else
    {
      insertIndex = insertPosition;
    }
    boolean notifyChanges;
    // An empty batch returns false, but a reset may already have removed rows and reported them.
    if (newItems.isEmpty())
    {
      notifyChanges = false;
    }
    else
    {
      // insertIndex must lie between 0 and the list size.
      this.items.addAll(insertIndex, newItems);
      this.changeObservable.onItemsInserted(insertIndex, newItems);
      notifyChanges = true;
    }
    return notifyChanges;
  }

  // keeps the unchanged prefix of the current items and drops the rest
  private int findChangeIndex(List<ListItem2> newItems)
  {
    // Example: old [A,B,C] and new [A,B,D,E] stop matching at index 2, so C is removed (one row at
    // 2) and [D,E] is inserted at 2. If the list is empty, index 0 is returned and nothing is
    // trimmed.
    int oldSize = this.items.size();
    int changeIndex;
    if (oldSize > 0)
    {
      int commonSize = Math.min(oldSize, newItems.size());
      for (changeIndex = 0; (changeIndex < commonSize) && (this.items.get(changeIndex).equals(newItems.get(changeIndex))); changeIndex++);
      boolean restart;
      if (changeIndex < this.items.size())
      {
        ListItem2 item = this.items.get(changeIndex);
        // If the first differing old row is visible, or is not tracked for impressions, every old
        // row is removed and the whole batch is inserted from 0.
        restart = item.visibilityTracker.isVisible() || item.visibilityTracker.getImpressionState() == ImpressionState.NOT_TRACKED;
      }
      else
      {
        restart = false;
      }
      if (restart)
        changeIndex = 0;
      if (changeIndex < oldSize)
      {
        this.items.subList(changeIndex, oldSize).clear();
        this.changeObservable.onItemsRemoved(changeIndex, oldSize - changeIndex);
      }
      // Drops the new items that match the kept prefix, so they are not inserted twice.
      if (changeIndex > 0)
        newItems.subList(0, changeIndex).clear();
    }
    else
    {
      changeIndex = 0;
    }
    return changeIndex;
  }

  @Override
  public final int size()
  {
    return this.items.size();
  }

  @Override
  public final void addListener(ItemChangeListener feedContentListener)
  {
    this.changeObservable.addListener(feedContentListener);
  }

  @Override
  public final void setActive(boolean active)
  {
  }

  @Override
  public final boolean appendItems(List<Object> newItems)
  {
    return insertItems(newItems, 0);
  }

  @Override
  public final List<ListItem2> getItems()
  {
    // A copy, so callers cannot change the internal list.
    return new ArrayList<>(this.items);
  }

  @Override
  public final void removeListener(ItemChangeListener feedContentListener)
  {
    this.changeObservable.removeListener(feedContentListener);
  }

  @Override
  public final void reset()
  {
  }

  @Override
  public final void setMuted(boolean muted)
  {
  }

  @Override
  public final void setPaused(boolean paused)
  {
  }

  @Override
  public final boolean prependItems(List<Object> newItems)
  {
    return insertItems(newItems, this.items.size());
  }

  @Override
  public final void release()
  {
    // Only marks the next insertion for the prefix check; no rows change here.
    this.pendingReset = true;
  }
}
