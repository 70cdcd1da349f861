/*
 * Caches feed sources per string key and hands out runnables that start them loading. Each cache
 * entry pairs a source with the segment or session key it was built for. A lookup reuses the
 * source only while that key still matches; otherwise it destroys a live presenter before the
 * entry is replaced or dropped. The listener, loader and weak-reference maps are public fields
 * that the methods here never touch.
 */
package unnamed;

import com.opera.android.utilities.ProcessInfoProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PageCacheManager
{
    /**
     * Null outside the browser process, so callers must check it before use.
     */
    public final FeedAnalytics analytics;
    public final HashMap<String, CacheEntry2> entriesByKey = new HashMap<>();
    public WeakHashMap<PageLifecycle, PageListener> listeners;
    public WeakHashMap<FeedSource, SourceLoader> loaders;
    public final Map<Channel, WeakReference<ChannelFeed>> refs = new HashMap<>();
    public final Map<CodeName, WeakReference<CodeNameFeed>> refsByKey = new HashMap<>();

    public PageCacheManager()
    {
        listeners = new WeakHashMap<>();
        loaders = new WeakHashMap<>();
        if(ProcessInfoProvider.isBrowserProcess())
            analytics = new FeedAnalytics();
        else
            analytics = null;
    }

    /**
     * Destroys only presenters that are not yet destroyed, so onDestroy never runs twice; other
     * source types pass through untouched.
     */
    private static void release(FeedSource feedsource)
    {
        if(feedsource instanceof FeedPresenter) {
            FeedPresenter presenter = (FeedPresenter)feedsource;
            if(!presenter.destroyed)
                presenter.onDestroy();
        }
    }

    /**
     * Reuses the cached RemoteFeedSource only while it is still reachable and was built for an
     * equal segment. Example: a source cached for segment A and asked for with A is returned as
     * is; asked for with B, a new source for B overwrites the entry. segment must be non-null.
     */
    public final FeedSource getOrCreate(String key, SportNameKey segment)
    {
        CacheEntry2 cacheentry = (CacheEntry2)entriesByKey.get(key);
        FeedSource feedsource;
        RemoteFeedSource feedsource1;
        if(cacheentry == null)
            feedsource = null;
        else
            feedsource = (FeedSource)cacheentry.ref.get();
        feedsource1 = null;
        if(feedsource != null) {
            if(feedsource instanceof RemoteFeedSource) {
                if(segment.equals(cacheentry.key))
                    feedsource1 = (RemoteFeedSource)feedsource;
                else
                    release(feedsource);
            } else {
                release(feedsource);
                feedsource1 = null;
            }
        } else {
            feedsource1 = null;
        }
        // Reached when the entry is missing or cleared, held another type, or had a different
        // segment.
        if(feedsource1 == null) {
            feedsource1 = new RemoteFeedSource(segment.sport, segment.name, AppServices.getFeedService());
            entriesByKey.put(key, new CacheEntry2(feedsource1, segment));
        }
        return feedsource1;
    }

    /**
     * Returns the cached presenter only when it is still alive and its stored key equals obj.
     * Otherwise it destroys any presenter found and returns null, leaving the map entry in place.
     * obj must be non-null whenever a source is found.
     */
    public final FeedPresenter getCachedSession(String key, Object obj)
    {
        CacheEntry2 cacheentry2 = (CacheEntry2)entriesByKey.get(key);
        FeedSource feedsource;
        FeedPresenter feedpresenter;
        if(cacheentry2 == null)
            feedsource = null;
        else
            feedsource = (FeedSource)cacheentry2.ref.get();
        feedpresenter = null;
        if(feedsource != null) {
            if(feedsource instanceof FeedPresenter) {
                FeedPresenter presenter = (FeedPresenter)feedsource;
                if(!presenter.destroyed && obj.equals(cacheentry2.key))
                    return presenter;
            }
            release(feedsource);
            feedpresenter = null;
        }
        return feedpresenter;
    }

    /**
     * Unsupported source types throw here at once, not when the runnable later runs.
     */
    public final Runnable createRunnable(final FeedSource source, final ResultCallback<Boolean> callback)
    {
        if(source instanceof FeedPresenter) {
            final FeedPresenter forced = (FeedPresenter)source;
            return new Runnable() {
                @Override
                public final void run() {
                    FeedPresenter session = forced;
                    session.cancelTimeout();
                    session.scheduler.requestPrimary(callback);
                    EventBus.post(new FeedRequestedEvent());
                    AppRuntime.get().track(TrackerAction.DISCOVER_READ_MORE);
                }
            };
        }
        if(source instanceof RemoteFeedSource) {
            final RemoteFeedSource loader = (RemoteFeedSource)source;
            return new Runnable() {
                @Override
                public final void run() {
                    // Only an EMPTY source starts a load. Any other state answers at once with
                    // true for LOADED and false otherwise, and does nothing if callback is null.
                    int mode = loader.state;
                    if(mode == FeedMode.EMPTY) {
                        loader.load(callback);
                    } else if(callback != null) {
                        callback.onResult(mode == FeedMode.LOADED);
                    }
                }
            };
        } else {
            throw new UnsupportedOperationException();
        }
    }

}
