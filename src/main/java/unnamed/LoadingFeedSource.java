/*
 * Feed source that holds at most one loading text item. addLoadingItem appends the item only when
 * none is present, and removeLoadingItem drops it; each reports the change to observers through
 * the ItemNotifier. The source is always ACTIVE, has no host and ignores action callbacks.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadingFeedSource
  implements FeedSource
{
  private final List<ListItem> items = new ArrayList();
  private final ItemNotifier notifier = new ItemNotifier();

  public final void addLoadingItem(int paramInt)
  {
    if (!hasLoadingItem())
    {
      // On an empty list the item is inserted at position 0 and reported as one inserted item.
      int i = this.items.size();
      TextItem localTextItem = new TextItem(paramInt);
      this.items.add(localTextItem);
      this.notifier.notifyInserted(i, Collections.singletonList(localTextItem));
    }
  }

  public final void removeLoadingItem()
  {
    if (hasLoadingItem())
    {
      // Only addLoadingItem adds items, so the list holds just the loading item and removing the
      // last index removes it.
      int i = -1 + this.items.size();
      this.items.remove(i);
      this.notifier.notifyRemoved(i, 1);
    }
  }

  private boolean hasLoadingItem()
  {
    for (ListItem localListItem : this.items)
    {
      if (localListItem instanceof TextItem)
        return true;
    }
    return false;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final List<ListItem> getItems()
  {
    // Returns a copy, so callers cannot change the internal list behind the notifier's back.
    return new ArrayList(this.items);
  }

  @Override
  public final void addObserver(DataObserver paramDataObserver)
  {
    this.notifier.addObserver(paramDataObserver);
  }

  @Override
  public final void removeObserver(DataObserver paramDataObserver)
  {
    this.notifier.removeObserver(paramDataObserver);
  }

  @Override
  public final ViewHolderFactory2 createViewFactory()
  {
    return new LoadingViewHolderFactory((byte)0);
  }

  @Override
  public final ViewHolderFactory2 createEmptyFactory()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void addActionCallback(ActionCallback paramActionCallback)
  {
  }

  @Override
  public final void removeActionCallback(ActionCallback paramActionCallback)
  {
  }

  @Override
  public final int getMode()
  {
    return FeedMode.ACTIVE;
  }

  @Override
  public final FeedSourceHost getHost()
  {
    return null;
  }

  @Override
  public final void attachRecyclerView(RecyclerView paramRecyclerView)
  {
  }
}
