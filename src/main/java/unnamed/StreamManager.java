/*
 * Lazily creates and caches the news-feed and discover components, one shared StreamUpdater, the
 * channel source, and one StreamLoader per StreamKey. Creating a feed component attaches its
 * default stream by scheduling an attach task on that stream's scheduler.
 * VideoCapability.notifyAttached runs when that task executes. Listener and invalidation calls go
 * through the updater, which is created on first need.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StreamManager
{
  public DiscoverFeedComponent discoverFeed;
  public NewsFeedComponent newsFeed;
  public Scheduler scheduler = new Scheduler();
  private StreamUpdater updater;
  private ListSource channelSource;
  public final Map<StreamKey, StreamLoader<? extends ItemDescriptor>> streams = new HashMap();
  
  private void attachStream(final StreamKey key)
  {
    StreamLoader stream = getStream(key);
    Runnable notifyTask = new Runnable()
    {
      public final void run()
      {
        VideoCapability.notifyAttached(key);
      }
    };
    // notifyAttached runs only when the stream's scheduler executes the attach task, not during
    // this call.
    stream.scheduler.schedule(new StreamLoader.AttachTask(stream, notifyTask));
  }
  
  private StreamUpdater getUpdater()
  {
    if (this.updater == null) {
      // Uses the manager's scheduler; created by the first feed, listener or invalidation call.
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
    // Returns null when the selected source is neither news feed nor discover. Otherwise the
    // chosen component is created on its first call.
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
    if (this.discoverFeed == null)
    {
      this.discoverFeed = new DiscoverFeedComponent(AppContext.getContext(), this.scheduler, getUpdater());
      // The default key goes through getStream, so its loader is created and cached here. A null
      // loader throws StreamException.
      StreamKey defaultKey = this.discoverFeed.getDefaultSource(null);
      attachStream(defaultKey);
    }
    return this.discoverFeed;
  }
  
  public final StreamLoader<? extends ItemDescriptor> getStream(StreamKey key)
    throws StreamException
  {
    // Cached per key using StreamKey.equals, so each owner and request id pair gets at most one
    // loader.
    StreamLoader stream = (StreamLoader)this.streams.get(key);
    if (stream == null)
    {
      stream = key.owner.createStream(key);
      // A null from createStream is not cached, so each later call asks the owner again and throws
      // again.
      if (stream == null) {
        throw new StreamException("The specified stream could not be handled");
      }
      Map cache = this.streams;
      cache.put(key, stream);
    }
    return stream;
  }
  
  public final NewsFeedComponent getNewsFeed()
  {
    if (this.newsFeed == null)
    {
      this.newsFeed = new NewsFeedComponent(AppContext.getContext(), this.scheduler, getUpdater());
      StreamKey defaultKey = this.newsFeed.getDefaultSource();
      attachStream(defaultKey);
    }
    return this.newsFeed;
  }
  
  public final void addListener(ValueListener<FeedSettings> listener)
  {
    getUpdater().addListener(listener);
  }

  public final void unregister(ValueListener<FeedSettings> listener)
  {
    getUpdater().removeListener(listener);
  }
  
  public final void invalidate(LowercasePair key)
  {
    // Called only to create the updater on first use; the invalidation itself is a static call.
    getUpdater();
    StreamUpdater.invalidate(key);
  }
}
