package unnamed;

import android.content.Context;

/**
 * A feed component (the news feed, the discover feed): it creates the loader of each of its
 * streams, which StreamManager caches per StreamKey, and answers the start page's category
 * questions. Its backend requests go through baseContext.
 */
public abstract class VideoCapability {
    protected final Context context;
    protected final Scheduler scheduler;
    protected final NewsRequestQueue baseContext = new RequestOptions(null);

    protected VideoCapability(Context context, Scheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    /** Null when this component has no such stream. */
    public abstract StreamLoader<?> createStream(StreamKey key);

    public abstract String getFeedName();

    public abstract boolean hasCategory(String categoryId);

    public abstract void selectCategory(String categoryId);

    public abstract boolean hasVideoCategory();

    public abstract boolean isCategoryVisible(String categoryId);

    public abstract boolean isAccountPending(String accountId);

    /** The app stayed in the foreground from startTime for duration ms. */
    public abstract void updateTimeWindow(long startTime, long duration);

    /** The app went to the background: the loaders' scheduler hears it. */
    public void onPause() {
        scheduler.onDeactivate();
    }

    public void onResume() {
        scheduler.onActivate();
    }

    /** The stream was created: its loads follow the news session from now on. */
    static void notifyAttached(StreamKey key) {
        AppServices.getStreamManager().getStream(key).attach();
    }

    /** When the stream last loaded, -1 if it never did. */
    static long timestampOf(StreamKey key) {
        return AppServices.getStreamManager().getStream(key).timestamp;
    }

    static void clear(StreamKey key) {
        AppServices.getStreamManager().getStream(key).clearItems();
    }
}
