/*
 * Polls a CommentManager for updates at a fixed interval while a news feed config is present and
 * comments are enabled. The config listener sets loggedIn and forces refreshActive, while bus
 * events call it without forcing. dispatchUpdate requests an update when active and online, then
 * scheduleNext posts refreshTask again after intervalMillis. This forms a loop on the main thread
 * that stops once active is false. stateListener forwards changed counts to the bus when they are
 * flagged as new.
 */
package unnamed;

public final class ConnectionMonitor {
    final NewsFeedConfigLoader sessionSource;
    final CommentManager stateController;
    boolean loggedIn;
    boolean active;
    /**
     * Delay between polls; a change takes effect at the next scheduleNext.
     */
    public long intervalMillis;
    private final ValueListener<NewsFeedConfig> sessionListener = new ValueListener() {
        @Override
        public final void onReset() {
            // On reset the listener registers itself again with the config loader, so config
            // values keep arriving.
            ConnectionMonitor.this.sessionSource.addListener(this);
        }

        @Override
        public final void onValue(Object obj) {
            NewsFeedConfig config = (NewsFeedConfig) obj;
            // A null config clears loggedIn, which turns polling off in the refreshActive call
            // below.
            ConnectionMonitor.this.loggedIn = config != null;
            ConnectionMonitor.this.refreshActive(true);
        }
    };
    private final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            ConnectionMonitor.this.dispatchUpdate();
        }
    };
    final CommentCountListener stateListener = new CommentCountListener() {
        @Override
        public final void onStateChanged(boolean success, int status) {
            if (success) {
                // Only counts flagged as new are announced; a changed count without the flag is
                // stored by the base class but not posted.
                EventBus.post(new NotificationCountEvent(status));
            }
        }
    };

    public ConnectionMonitor(CommentManager accountManager, NewsFeedConfigLoader newsFeedConfigLoader, long updateInterval) {
        this.sessionSource = newsFeedConfigLoader;
        this.stateController = accountManager;
        this.intervalMillis = updateInterval;
        this.sessionSource.addListener(this.sessionListener);
        // Registered through MainThread.post, so the state listener is added later on the main
        // thread rather than inside the constructor.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                ConnectionMonitor.this.stateController.addListener(ConnectionMonitor.this.stateListener);
            }
        });
        EventBus.register(new ConnectionEventListener(this));
    }

    // Polling runs only while a config is present and polling is allowed.
    final void refreshActive(boolean ignoreStatus) {
        boolean isActive = this.loggedIn && AppUtils.areCommentsEnabled();
        // Example: with active false, a config arriving while comments are enabled gives isActive
        // true, so the monitor resets and polls at once; a later bus event with no change does
        // nothing.
        if (ignoreStatus || isActive != this.active) {
            this.active = isActive;
            this.stateController.reset();
            dispatchUpdate();
        }
    }

    final void dispatchUpdate() {
        if (this.active) {
            CommentManager stateController = this.stateController;
            // When offline, the request is skipped but the next run is still scheduled, so polling
            // continues once the device is back online.
            if (AppUtils.isOnline()) {
                stateController.requestUpdate();
            }
        }
        scheduleNext();
    }

    public final void scheduleNext() {
        // Cancelling first leaves at most one pending refreshTask, so repeated calls do not stack
        // timers.
        MainThread.cancelCallbacks(this.refreshTask);
        if (this.active) {
            MainThread.postDelayed(this.refreshTask, this.intervalMillis);
        }
    }
}
