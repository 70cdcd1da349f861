/*
 * Publisher feed of followed publishers. The constructor loads the set once, then subscribes to
 * the tracker for later changes. Every set, first or updated, goes through updateItems, which also
 * marks the feed ACTIVE. A failed first load marks the feed INACTIVE but still subscribes.
 */
package unnamed;

import java.util.Set;

public final class FollowingPublishersPresenter extends PublisherFeed
  implements PublisherListener
{
  private boolean detached;
  public FollowingPublishersPresenter(NewsFeedManager feedManager)
  {
    super(PublisherCardType.FOLLOWING_PUBLISHERS, FeedPage.FOLLOWING_PUBLISHERS_PAGE, feedManager, null);
    this.tracker.loadPublishers(new PublisherSetCallback()
    {
      @Override
      public final void onSuccess(Set<Publisher> publishers)
      {
        updateItems(publishers);
        // Skips subscribing when onDetach already ran before the load returned, because the
        // removeSubscriber call there cannot undo a later add.
        if (!detached)
          tracker.addSubscriber(FollowingPublishersPresenter.this);
      }

      @Override
      public final void onError()
      {
        setMode(FeedMode.INACTIVE);
        if (!detached)
          tracker.addSubscriber(FollowingPublishersPresenter.this);
      }
    });
  }

  @Override
  public final ViewHolderFactory2 getHeaderModel()
  {
    return new ShortcutViewFactory();
  }

  @Override
  public final ViewHolderFactory2 getFooterModel()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  protected final void updateItems(Set<Publisher> publishers)
  {
    super.updateItems(publishers);
    setMode(FeedMode.ACTIVE);
  }

  @Override
  public final void onDetach()
  {
    this.detached = true;
    this.tracker.removeSubscriber(this);
  }

  @Override
  public final void onPublishersChanged(Set<Publisher> publishers)
  {
    updateItems(publishers);
  }
}
