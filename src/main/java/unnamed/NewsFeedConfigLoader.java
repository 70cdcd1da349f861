/*
 * Loader for the feed configuration that owns the state its ConfigLoadCallback reads and writes:
 * the current host config, the refresh flag, the preference store, the HTTP cache, the client and
 * the session source. Each subscriber gets its own ConfigLoadCallback bound to this loader.
 */
package unnamed;

public class NewsFeedConfigLoader extends Loader<NewsFeedConfig> {
    private static final String TAG = NewsFeedConfigLoader.class.getSimpleName();
    final HttpCache cache;
    HostConfig config;
    final NewsFeedClient dataSource;
    final SessionSource eventBus;
    boolean needsRefresh = true;
    final NewsFeedPrefs store;

    public NewsFeedConfigLoader(NewsFeedPrefs store, Scheduler scheduler, NewsFeedClient dataSource, SessionSource eventBus2, HttpCache cache) {
        super(scheduler);
        this.store = store;
        this.dataSource = dataSource;
        this.eventBus = eventBus2;
        this.cache = cache;
    }

    @Override
    protected final Subscriber createSubscriber(LoaderObserver observer) {
        return new ConfigLoadCallback(this, observer);
    }
}
