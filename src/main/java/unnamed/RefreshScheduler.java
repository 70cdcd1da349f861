/*
 * Runs a refresh as a state machine driven by Boolean results passed to onResult. In CHECKING it
 * records the initial result and schedules run after a delay. run sends a site request whose
 * callback reports back here in WAITING, then LOADING may call the loader, and the flow ends in
 * DONE. Results that arrive in NOT_STARTED or DONE are ignored. A ContentChangedEvent is posted
 * for a true initial result, or after a successful load when the initial result was false, so at
 * most once per pass.
 */
package unnamed;

public final class RefreshScheduler implements ResultCallback, Runnable {
    /**
     * Both delays are fixed when the class loads, by acquire on the shared rate limiters, and are
     * used as postDelayed delays.
     */
    private static final long SHORT_DELAY = RateLimits.getInstance().shortLimiter.acquire();
    private static final long LONG_DELAY = RateLimits.getInstance().longLimiter.acquire();
    private final SnowCache cache;
    public final CoolDialHistoryCache loader;
    private boolean initialResult;
    private boolean refreshResult;
    private boolean loadResult;
    public static final int NOT_STARTED = 0;
    public static final int CHECKING = 1;
    public static final int WAITING = 2;
    public static final int LOADING = 3;
    public static final int DONE = 4;
    public int state = NOT_STARTED;

    public RefreshScheduler(CoolDialHistoryCache coolDialHistoryCache, SnowCache snowCache) {
        this.loader = coolDialHistoryCache;
        this.cache = snowCache;
    }

    // Each result advances the refresh to its next state.
    @Override
    public final void onResult(Object obj) {
        Boolean bool = (Boolean) obj;
        if (this.state == CHECKING) {
            this.initialResult = bool.booleanValue();
            if (this.initialResult) {
                EventBus.post(new ContentChangedEvent());
            }
            long j;
            if (this.initialResult) {
                j = LONG_DELAY;
            } else {
                j = SHORT_DELAY;
            }
            this.state = WAITING;
            MainThread.postDelayed(this, j);
        } else if (this.state == WAITING) {
            this.refreshResult = bool.booleanValue();
            // Loading happens when the refresh succeeded or the initial check failed. A true
            // initial result followed by a false refresh ends the pass without loading.
            if (this.refreshResult || !this.initialResult) {
                this.state = LOADING;
                this.loader.load(this, true);
                return;
            }
            this.state = DONE;
        } else if (this.state == LOADING) {
            this.loadResult = bool.booleanValue();
            if (!this.initialResult && this.loadResult) {
                EventBus.post(new ContentChangedEvent());
            }
            this.state = DONE;
        }
    }

    @Override
    public final void run() {
        SnowCache snowCache = this.cache;
        // The callback gets both the cache and this scheduler, so the request result arrives back
        // in onResult while state is WAITING.
        new SiteRequest(SiteApi.initRequest().url).execute(new SnowCacheConfigCallback(snowCache, this));
    }
}
