/*
 * Creates presenters that share one carousel state per category, and looks up cached presenters by
 * id and tag. Shared states are held weakly, so a category's state is reused only while something
 * still holds it strongly. A lookup that finds a presenter that is destroyed, not a Presenter, or
 * carries a different tag returns null, and destroys the cached presenter if it is still live.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds a presenter for a comparable item, can create sharing presenters
 */
public final class PresenterCache {

    /**
     * Maps an id to its entry, and each entry holds its presenter weakly; findPresenter reads this
     * map.
     */
    public final HashMap<String, CacheEntry> presenters = new HashMap<String, CacheEntry>();
    public WeakHashMap<BooleanSubscribable, FeedController> controllers = new WeakHashMap<BooleanSubscribable, FeedController>();
    private Map<FeedCategory, WeakReference<PublisherCarouselPresenter>> sharedStates = new HashMap<>();

    private static void releaseIfStale(ImpressionAdapter old) {
        if (old instanceof Presenter) {
            Presenter pres = (Presenter) old;
            if (!pres.destroyed) pres.onDestroy();
        }
    }

    public final Presenter createPresenter(KeyHolder key, ViewFactory viewFactory, ImpressionTracker listener, Selectable selectable,
                                           BannerListener bannerListener, VideoPlayerController videoPlayerController, PagerScrollController pagerScrollController,
                                           FeedItemAction callback) {
        PublisherCarouselPresenter carouselState = null;
        FeedCategory category = key.key;
        // A missing entry or a cleared reference both lead to a new shared state being stored for
        // the category.
        WeakReference<PublisherCarouselPresenter> statesRef = sharedStates.get(category);
        if (null != statesRef)
            carouselState = statesRef.get();
        if (null == carouselState) {
            carouselState = new PublisherCarouselPresenter();
            sharedStates.put(category, new WeakReference<>(carouselState));
        }
        // Each presenter gets its own visibility tracker, passed to both FeedProvider and
        // NewsFeedDelegate.
        NewsItemVisibilityTracker visibilityTracker = new NewsItemVisibilityTracker();
        FeedProvider dataSource = new FeedProvider(AppContext.getStreamManager(), key.key, carouselState,
                visibilityTracker, viewFactory, listener, selectable, videoPlayerController,
                pagerScrollController, callback);
        Presenter presenter = new NewsFeedDelegate(dataSource, carouselState, visibilityTracker);
        presenter.listener = bannerListener;
        return presenter;
    }

    public final Presenter findPresenter(String id, Object tag) {
        Presenter result = null;
        // A missing entry or a collected reference yields null with no side effects.
        CacheEntry entry = this.presenters.get(id);
        ImpressionAdapter feed = null == entry ? null : entry.ref.get();
        if (null != feed) {
            if (feed instanceof Presenter) {
                Presenter current = (Presenter) feed;
                if (!current.destroyed) {
                    // tag must be non-null here, because its equals method is called.
                    if (tag.equals(entry.tag)) {
                        result = current;
                    }
                }
            }
            // A tag mismatch releases the cached presenter, so the caller has to build a new one.
            if (null == result) {
                releaseIfStale(feed);
            }
        }
        return result;
    }

    /**
     * Throws UnsupportedOperationException unless feed is a Presenter (no sport presenter exists in
     * this version).
     */
    public final Runnable createCallback(ImpressionAdapter feed, final ResultCallback<Boolean> callback) {
        final Presenter presenter = (feed instanceof Presenter) ? (Presenter) feed : null;
        if (null != presenter) {
            return new Runnable() {
                @Override
                public final void run() {
                    // The runnable holds the presenter strongly. Running it cancels any delayed
                    // refresh, joins or starts a head load that reports to callback, then posts
                    // ReadMoreEvent and records the activation.
                    presenter.cancelDelayedRefresh();
                    presenter.queue.requestHead(callback);

                    EventBus.post(new ReadMoreEvent());
                    FeatureUsageTracker.getInstance().recordActivation(EntryPoint.DISCOVER_READ_MORE);
                }
            };
        }
        throw new UnsupportedOperationException();
    }
}
