package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns the lazily created feed components, their shared updater, and a cache of stream loaders per
 * key.
 */
public final class StreamManager
{
  public DiscoverFeedComponent discoverFeed;
  public NewsFeedComponent newsFeed;
  public Scheduler scheduler = new Scheduler();
  private StreamUpdater updater;
  private ListSource channelSource;
  public final Map<StreamKey, StreamLoader<? extends ItemDescriptor>> streams = new HashMap();
  
  /**
   * Runs the attach notification on the stream's own scheduler. Throws StreamException if the
   * stream cannot be created.
   */
  private void attachStream(final StreamKey paramStreamKey)
  {
    StreamLoader localStreamLoader = getStream(paramStreamKey);
    Runnable local1 = new Runnable()
    {
      public final void run()
      {
        VideoCapability.notifyAttached(paramStreamKey);
      }
    };
    localStreamLoader.scheduler.schedule(new StreamLoader.AttachTask(localStreamLoader, local1));
  }
  
  /**
   * Created once on first use and shared by both feeds and all listeners.
   */
  private StreamUpdater getUpdater()
  {
    if (this.updater == null) {
      this.updater = new StreamUpdater(this.scheduler);
    }
    return this.updater;
  }
  
  /**
   * The selected news categories (the channels), one source that every reader shares.
   */
  public final ListSource getChannelSource()
  {
    if (this.channelSource == null) {
      this.channelSource = new FeedTabsController().getPrimary();
    }
    return this.channelSource;
  }

  public final VideoCapability getCurrentFeed()
  {
    // Feed types other than NewsFeed and Discover yield null.
    switch (AppSettingsHolder.getFeatureManager().getSource())
    {
    case NewsFeed: 
      return getNewsFeed();
    case Discover: 
      return getDiscoverFeed();
    default: 
      return null;
    }
  }
  
  public final DiscoverFeedComponent getDiscoverFeed()
  {
    // First access builds the component and attaches its default stream. Later calls return the
    // same instance.
    if (this.discoverFeed == null)
    {
      this.discoverFeed = new DiscoverFeedComponent(AppContext.getContext(), this.scheduler, getUpdater());
      StreamKey localStreamKey = this.discoverFeed.getDefaultSource(null);
      attachStream(localStreamKey);
    }
    return this.discoverFeed;
  }
  
  public final StreamLoader<? extends ItemDescriptor> getStream(StreamKey paramStreamKey)
    throws StreamException
  {
    // Streams are cached per key. A miss asks the key's owner to create one, and a null result
    // throws without caching anything.
    StreamLoader localStreamLoader = (StreamLoader)this.streams.get(paramStreamKey);
    if (localStreamLoader == null)
    {
      localStreamLoader = paramStreamKey.owner.createStream(paramStreamKey);
      if (localStreamLoader == null) {
        throw new StreamException("The specified stream could not be handled");
      }
      Map localMap = this.streams;
      localMap.put(paramStreamKey, localStreamLoader);
    }
    return localStreamLoader;
  }
  
  public final NewsFeedComponent getNewsFeed()
  {
    if (this.newsFeed == null)
    {
      this.newsFeed = new NewsFeedComponent(AppContext.getContext(), this.scheduler, getUpdater());
      StreamKey localStreamKey = this.newsFeed.getDefaultSource();
      attachStream(localStreamKey);
    }
    return this.newsFeed;
  }
  
  public final void addListener(ValueListener<FeedSettings> paramValueListener)
  {
    getUpdater().addListener(paramValueListener);
  }

  public final void unregister(ValueListener<FeedSettings> listener)
  {
    getUpdater().removeListener(listener);
  }
  
  public final void invalidate(LowercasePair key)
  {
    // Creates the updater if needed, even though invalidate itself is static.
    getUpdater();
    StreamUpdater.invalidate(key);
  }
}
