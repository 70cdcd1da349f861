/*
 * Drives a paged feed. It builds a PagedDataSource from the source's loaders, starts loads through
 * LoadQueue, and turns session size and source exhaustion into a state pushed to position
 * listeners. Staleness is measured from the source's timestamp plus a static interval: a fresh
 * feed arms a delayed RefreshTask, and a stale one loads right away. Nothing refreshes by
 * staleness before onStart, onStop cancels pending refreshes, and after onDestroy every lifecycle
 * call does nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Presenter implements PresenterContract, BooleanSubscribable, CacheableAdapter, FeedLifecycleListener {

    /**
     * Shared by every Presenter and overwritten by LifecycleListener from an IntervalEvent; it
     * defaults to one hour.
     */
    public static long staleIntervalMs = TimeUnit.HOURS.toMillis(1);

    public final PresenterSource source; // Feed settings
    private HashSet<OnPositionChangedListener> observers;
    public final HashSet<FeedVisibilityListener> feedListeners = new HashSet<FeedVisibilityListener>();

    final PagedDataSource feed;
    final boolean supportsRefresh;
    final SessionController session;
    final LoadQueue queue = new LoadQueue(this);
    private final Runnable delayedRefresh;

    // State machine
    private int state;
    private LifecycleListener lifecycleListener;
    private boolean started;
    public boolean destroyed;
    /**
     * Set when the first scheduled load ends. While it is true, scheduleLoad does nothing until
     * requestRefresh clears it.
     */
    boolean refreshing;
    public boolean refreshRequested;
    public boolean stopRequested;
    /**
     * Prevents posting delayedRefresh twice; cancelDelayedRefresh and RefreshTask clear it.
     */
    boolean delayScheduled;
    boolean loadScheduled;
    /**
     * True when onStart started a load; the next tail finish consumes it.
     */
    boolean loadingFromHead;
    /**
     * Cap on the items the session takes, where 0 means unlimited; fetchedCount counts the items
     * taken so far.
     */
    public int loadedCount;
    int fetchedCount;
    public BannerListener listener;

    public Presenter(PresenterSource source) {
        this.observers = new HashSet<OnPositionChangedListener>();
        this.source = source;
        this.delayedRefresh = new RefreshTask(new WeakReference<Presenter>(this));
        PresenterAdapter listener = new PresenterAdapter(this);

        this.session = this.source.getSession();
        this.supportsRefresh = this.source.isEnabled();

        FeedSources settings = this.source.getSettings();
        // The back-link is set on the settings before their loaders are read; only the OLDER
        // loader is wrapped.
        settings.presenter = this;
        LoaderWrapper olderWrapper = new LoaderWrapper(settings.loaders.get(LoadMode.OLDER));
        this.feed = new PagedDataSource(settings.loaders.get(LoadMode.NEWER), olderWrapper, settings.loaders.get(LoadMode.REFRESH));
        this.feed.listener = listener;

        // scheduleLoad does not check started, so the first load begins during construction.
        this.scheduleLoad();
        this.lifecycleListener = new LifecycleListener(this);
        // This registration is undone in onDestroy.
        EventBus.register(this.lifecycleListener);
    }

    private void setState(int newState) {
        if (newState != this.state) {
            this.state = newState;
            // Iterates over a copy, so a listener may unregister itself during the callback.
            for (OnPositionChangedListener listener : new HashSet<OnPositionChangedListener>(this.observers)) {
                listener.onPositionChanged(newState);
            }
        }
    }

    final void deliverResults(List<ResultCallback<Boolean>> results, boolean isNew, boolean delayRefresh) {
        // A finished load re-arms staleness through reset, unless the source is exhausted and
        // nothing new arrived.
        if (delayRefresh && (!this.feed.exhausted || isNew)) {
            this.reset();
        }
        this.updateLoadingState();
        EventBus.post(new DeliveryEvent(isNew, delayRefresh));
        // The list is copied and cleared before any callback runs. Listeners added during onResult
        // therefore wait for the next load instead of being called now or disturbing the loop.
        List<ResultCallback<Boolean>> callbackList = new ArrayList(results);
        results.clear();
        for (ResultCallback<Boolean> callback : callbackList) {
            callback.onResult(isNew);
        }
    }

    boolean refreshIfStale(boolean requireWrite) {
        boolean res = false;
        if (this.started) {
            long ts = this.source.getTimestamp();
            // -1 means there is no timestamp yet, so a first load is scheduled instead.
            if (ts == -1L) {
                this.scheduleLoad();
                res = true;
            } else {
                long now = System.currentTimeMillis();
                // Example with a one-hour interval: loaded 20 minutes ago gives a delay of 40
                // minutes, so a RefreshTask is posted for then; loaded 70 minutes ago gives -10,
                // so the load runs now.
                long delay = ts + staleIntervalMs - now;

                if (!this.feed.exhausted) {
                    if (delay > 0L) {
                        if (!this.delayScheduled) {
                            this.delayScheduled = true;
                            MainThread.postDelayed(this.delayedRefresh, delay);
                        }
                    } else {
                        this.cancelDelayedRefresh();
                        // requireWrite selects a refresh load through requestTail; otherwise a
                        // tail load with no listener is started.
                        if (requireWrite) {
                            queue.requestTail(null);
                        } else {
                            queue.subscribeTail();
                        }
                        res = true;
                    }
                }
            }
        }
        // True when a load was started or scheduled. False when not started, when the source is
        // exhausted, or when the feed is still fresh.
        return res;
    }

    final void scheduleLoad() {
        // The listener turns loadScheduled off and refreshing on when that first load ends,
        // whatever its result.
        if (!this.refreshing && !this.loadScheduled) {
            this.loadScheduled = true;
            ResultCallback<Boolean> listener = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean refresh) {
                    loadScheduled = false;
                    refreshing = true;
                }
            };
            // With no timestamp the refresh load runs; otherwise a head load runs.
            if (source.getTimestamp() == -1L) {
                queue.requestTail(listener);
            } else {
                queue.requestHead(listener);
            }
            // Publishes NOT_LOADED or EMPTY at once while the session is still empty.
            updateLoadingState();
        }
    }

    /**
     * An empty session shows EMPTY when exhausted and NOT_LOADED otherwise; any items give
     * READY.
     */
    final void updateLoadingState() {
        if (this.session.size() == 0) {
            this.setState(this.feed.exhausted ? BannerSlot.EMPTY : BannerSlot.NOT_LOADED);
        } else {
            this.setState(BannerSlot.READY);
        }
    }

    /**
     * Drops any pending RefreshTask and lets the source clear, then checks staleness again, which
     * may post a new task or start a tail load.
     */
    final void reset() {
        this.cancelDelayedRefresh();
        this.source.onClear();
        this.refreshIfStale(false);
    }

    private boolean isNotDestroyed() {
        return !this.destroyed;
    }

    @Override
    public final int size() {
        return session.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        this.observers.add(listener);
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        session.addListener(listener);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        this.cancelDelayedRefresh();

        // When a cap is in use, the session is released and the count zeroed, so the cap applies
        // afresh to the new load.
        if (this.loadedCount > 0 && this.session.size() > 0) {
            this.session.release();
            this.fetchedCount = 0;
        }
        queue.requestTail(callback);
    }

    @Override
    public final List<ListItem2> getItems() {
        return session.getItems();
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        this.observers.remove(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        session.removeListener(listener);
    }

    @Override
    public final void subscribe(final ResultCallback<Boolean> listener) {
        // Each of the three load kinds reports once to uberListener. It ANDs the results and calls
        // listener after the third; with a null listener the results are counted but not passed
        // on.
        this.cancelDelayedRefresh();

        // Reports once all three loads have finished
        ResultCallback<Boolean> uberListener = new ResultCallback<Boolean>() {
            private int remaining = 3;
            private boolean allOk = true;

            @Override
            public final void onResult(Boolean feed) {
                Boolean ok = feed;
                this.allOk &= ok.booleanValue();
                if (--this.remaining == 0 && listener != null) {
                    listener.onResult(this.allOk);
                }
            }
        };
        // An in-flight callback is reused, so its other listeners are served by the same load.
        ListCallback headCallback = queue.headCallback == null ? queue.newHeadCallback() : queue.headCallback;
        ListCallback tailCallback = queue.tailCallback == null ? queue.newTailCallback() : queue.tailCallback;
        ListCallback refreshCallback = queue.refreshCallback == null ? queue.newRefreshCallback() : queue.refreshCallback;
        queue.headListeners.add(uberListener);
        queue.tailListeners.add(uberListener);
        queue.refreshListeners.add(uberListener);
        PagedDataSource pagedSource = queue.presenter.feed;
        // A kind the source cannot load is finished at once with an empty list. That counts as
        // success, so the count still reaches zero.
        if (pagedSource.canLoadTail) {
            pagedSource.loadTail(headCallback);
        } else if (headCallback != null) {
            headCallback.onLoaded(new ArrayList<Object>());
        }
        if (pagedSource.canLoadHead) {
            pagedSource.loadHead(tailCallback);
        } else if (tailCallback != null) {
            tailCallback.onLoaded(new ArrayList<Object>());
        }
        if (pagedSource.canLoadRefresh) {
            pagedSource.loadRefresh(refreshCallback);
        } else if (refreshCallback != null) {
            refreshCallback.onLoaded(new ArrayList<Object>());
        }
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return this.source.getLeadingView();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return this.source.getTrailingView();
    }

    @Override
    public final int getItemCount() {
        return this.state;
    }

    @Override
    public final void onStart() {
        // Acts only once per start; a second onStart before onStop is ignored.
        if (this.isNotDestroyed() && !this.started) {
            this.started = true;
            source.onStart();
            // Refresh if stale
            loadingFromHead = this.refreshIfStale(true);
            // Tells the session whether onStart started a load.
            this.session.setActive(loadingFromHead);
        }
    }

    @Override
    public final void onStop() {
        if (this.isNotDestroyed() && this.started) {
            source.onStop();
            this.started = false;
            // Stops any pending RefreshTask, so no refresh fires while the presenter is stopped.
            this.cancelDelayedRefresh();
            this.session.reset();
        }
    }

    @Override
    public final void onPause() {
        if (this.isNotDestroyed()) {
            this.cancelDelayedRefresh();
        }
    }

    @Override
    public final void onResume() {
        if (this.isNotDestroyed()) {
            this.refreshIfStale(true);
        }
    }

    @Override
    public final void onDestroy() {
        if (this.isNotDestroyed()) {
            // Runs the stop steps if the presenter is still started.
            if (this.started) {
                this.source.onStop();
                this.session.reset();
                this.started = false;
            }
            this.listener = null;
            // Once this is set, every lifecycle entry point returns without acting.
            this.destroyed = true;
            if (this.lifecycleListener != null) {
                EventBus.unregister(this.lifecycleListener);
                this.lifecycleListener = null;
            }
        }
    }

    @Override
    public FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    final void cancelDelayedRefresh() {
        // Clearing the flag lets the next refreshIfStale post a new delayed refresh.
        this.delayScheduled = false;
        MainThread.cancelCallbacks(this.delayedRefresh);
    }

    @Override
    public final void requestRefresh() {
        // If a refresh is already marked as requested, this call only sets stopRequested.
        if (this.refreshRequested) {
            this.stopRequested = true;
        } else {
            // Clearing both flags reopens the guard in scheduleLoad.
            this.refreshing = false;
            this.loadScheduled = false;
            this.session.release();
            this.reset();
            // Posted, so scheduleLoad runs after the current main-thread work rather than inside
            // this call.
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    scheduleLoad();
                }
            });
        }
    }
}
