/*
 * Rows for the publishers bar. The list starts with a PublishActionItem, which may be preceded by
 * a PublisherLoadingItem at index 0, followed by publisher rows built from a set. The first
 * setCallback refreshes the section and then subscribes to later changes, whether the refresh
 * succeeded or failed; later calls re-fetch publishers. Each change is reported through notifier,
 * and state ends as EMPTY or LOADED.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

final class PublisherBarModel extends AbstractItemList
{
  /**
   * Set when the first refresh finishes either way, so later setCallback calls take the fetch
   * branch.
   */
  boolean initialLoadDone;

  PublisherBarModel(NewsFeedComponent newsFeedComponent)
  {
    super(PublisherViewType.PUBLISHER_BAR, FeedPage.PUBLISHERS_BAR, newsFeedComponent, null);
    this.items.add(new PublishActionItem(newsFeedComponent));
  }

  private boolean hasFooter()
  {
    return (!this.items.isEmpty()) && ((this.items.get(0) instanceof PublisherLoadingItem));
  }

  private int headerCount()
  {
    // The action row plus the loading row, when it is present.
    return hasFooter() ? 2 : 1;
  }

  final int contentCount()
  {
    // Example: [loading, action, p1, p2] gives 4 - 2 = 2.
    return this.items.size() - headerCount();
  }

  @Override
  public final void setCallback(ResultCallback<Boolean> onFinishCallback)
  {
    if (!this.initialLoadDone)
      this.component.refreshSection(new PublishersCallback()
      {
        @Override
        public final void onPublishersFailed()
        {
          // On failure, rows that already exist are kept; the state becomes EMPTY only when there
          // are none.
          if (!(PublisherBarModel.this.contentCount() > 0))
            PublisherBarModel.this.setState(BannerSlot.EMPTY);
          PublisherBarModel.this.initialLoadDone = true;
          PublisherBarModel.this.component.addListener(new ArticleListener()
          {
            @Override
            public final void onArticlesChanged(Set<PublisherInfo> updatedPublishers)
            {
              PublisherBarModel.this.setItems(updatedPublishers);
            }
          });
        }

        @Override
        public final void onPublishersLoaded(Set<PublisherInfo> publishers)
        {
          PublisherBarModel.this.setItems(publishers);
          PublisherBarModel.this.initialLoadDone = true;
          PublisherBarModel.this.component.addListener(new ArticleListener()
          {
            @Override
            public final void onArticlesChanged(Set<PublisherInfo> updatedPublishers)
            {
              PublisherBarModel.this.setItems(updatedPublishers);
            }
          });
        }
      });
    else
      this.component.streamManager.fetchPublishers(null, false);
  }

  @Override
  public final void setItems(Set<PublisherInfo> publishers)
  {
    // i counts the publisher rows and j the header rows, which is at least 1. Each call cuts the
    // list back to its header rows and reports i removals at j.
    int i = contentCount();
    int j = this.items.size() - i;
    if (j > 0)
    {
      this.items = this.items.subList(0, j);
      this.notifier.onItemsRemoved(j, i);
    }
    List<ListItem2> newItems = createItems(publishers);
    if (newItems.isEmpty())
    {
      // With no publishers only the header rows remain and the loading row is left as it is.
      setState(BannerSlot.EMPTY);
    }
    else
    {
      // Example: 2 publishers give [loading, action, p1, p2], while 5 publishers give [action,
      // p1..p5] with the loading row removed.
      if (newItems.size() > 3)
      {
        if (hasFooter())
        {
          this.items.remove(0);
          this.notifier.onItemsRemoved(0, 1);
        }
      }
      else if (!hasFooter())
      {
        PublisherLoadingItem loadingItem = new PublisherLoadingItem();
        this.items.add(0, loadingItem);
        this.notifier.onItemsInserted(0, Collections.singletonList(loadingItem));
      }
      this.items.addAll(newItems);
      // The index is read after the loading row changes, so the reported position matches the
      // list.
      this.notifier.onItemsInserted(headerCount(), newItems);
      setState(BannerSlot.LOADED);
    }
  }

  @Override
  public final ViewHolderFactory getFooterFactory()
  {
    return new PublisherBarViewHolderFactory(this);
  }

  @Override
  public final ViewHolderFactory getViewHolderFactory()
  {
    // Rows are created only through getFooterFactory.
    throw new UnsupportedOperationException();
  }
}
