/*
 * Supplies the Discover feed's presenter parts: a session, settings, two holder factories, and
 * timestamp and clear delegates. The feed source comes either from a RequestCallback keyed by a
 * hash of channel ids or from a FeedSourceFactory. Bind events reach whatever listener setListener
 * last stored, through internalListener, which the main factory holds.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class DiscoverFeedPresenterSource
  implements PresenterSource
{
  private final FeedItemAction eventHandler;
  private final StreamManager provider;
  private final StreamKey feedSource;
  private final ViewHolderFactory mainFactory;
  private final ViewHolderFactory carouselFactory;
  /**
   * May be null, and then bind events are dropped.
   */
  ItemBindListener listener;
  /**
   * A fixed indirection, so setListener can change the target after FeedViewHolderFactory has
   * captured this object.
   */
  private ItemBindListener internalListener = new ItemBindListener()
  {
    @Override
    public final void onItemBind(RecyclerView recyclerView, ListItem2 item)
    {
      if (listener != null)
        listener.onItemBind(recyclerView, item);
    }
  };

  public DiscoverFeedPresenterSource(StreamManager newsFeedManager, int[] channelIds, ContextEventHandler contextEventHandler, FeedItemAction feedEventListener)
  {
    this.provider = newsFeedManager;
    this.eventHandler = feedEventListener;
    String key = buildFeedKey(channelIds);
    DiscoverFeedComponent feedProvider = this.provider.getDiscoverFeed();
    this.feedSource = new RequestCallback(feedProvider, key, null); // the channel ids are in the key
    // Field initializers run before the constructor body, so internalListener is already non-null
    // when the factory captures it.
    this.mainFactory = new FeedViewHolderFactory(contextEventHandler, this.internalListener);
    this.carouselFactory = new FullWidthViewHolderFactory(contextEventHandler);
  }

  public DiscoverFeedPresenterSource(StreamManager newsFeedManager, FeedSourceFactory factory, ContextEventHandler contextEventHandler, FeedItemAction feedEventListener)
  {
    this.provider = newsFeedManager;
    this.eventHandler = feedEventListener;
    this.feedSource = this.provider.getDiscoverFeed().create(factory);
    this.mainFactory = new FeedViewHolderFactory(contextEventHandler, this.internalListener);
    this.carouselFactory = new FullWidthViewHolderFactory(contextEventHandler);
  }

  private static String buildFeedKey(int[] channelIds)
  {
    // 17/31 polynomial hash over the ids, in order. For {3, 5} it gives 17*31+3 = 530, then
    // 530*31+5 = 16435, so the key is "rss16435"; an empty array gives "rss17". Overflow wraps
    // silently.
    int hash = 17;
    int count = channelIds.length;
    for (int i = 0; i < count; i++)
    {
      hash = hash * 31 + channelIds[i];
    }
    return "rss" + Integer.toString(hash);
  }

  @Override
  public final SessionController getSession()
  {
    // Each call builds a new FeedAdapterSource, so no session shares its items with another.
    return new FeedAdapterSource(this.provider.getDiscoverFeed(), this.eventHandler);
  }

  @Override
  public final void setListener(ItemBindListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final boolean isEnabled()
  {
    return false;
  }

  @Override
  public final FeedSources getSettings()
  {
    // A new FeedSources pairing the manager with the same feed source is built on every call.
    return new FeedSources(this.provider, this.feedSource);
  }

  @Override
  public final ViewHolderFactory getLeadingView()
  {
    return this.mainFactory;
  }

  @Override
  public final ViewHolderFactory getTrailingView()
  {
    return this.carouselFactory;
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onStop()
  {
  }

  @Override
  public final long getTimestamp()
  {
    return VideoCapability.timestampOf(this.feedSource);
  }

  @Override
  public final void onClear()
  {
    VideoCapability.clear(this.feedSource);
  }
}
