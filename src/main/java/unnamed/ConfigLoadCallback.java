/*
 * Drives one feed config load for a loader subscriber. It registers with the loader's session
 * source, and each host config value it receives either starts a background fetch or serves the
 * stored config. Fetch results come back through the config callbacks. A success is written to the
 * NEWSFEED preferences and the reason store before delivery, and a failure falls back to the
 * stored config. A reset clears those preferences and asks the loader to refresh, and every result
 * passes through deliver, which drops it after cancel.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

final class ConfigLoadCallback implements ValueListener, Subscriber, ConfigCallback {
    private final LoaderObserver<NewsFeedConfig> callback;
    /**
     * Set only by cancel; once true, deliver drops every later result.
     */
    private boolean delivered;
    final NewsFeedConfigLoader loader;

    ConfigLoadCallback(NewsFeedConfigLoader configLoader, LoaderObserver observer) {
        this.loader = configLoader;
        this.callback = observer;
        // Registers with the loader's session source for the lifetime of this load; cancel
        // unregisters it.
        configLoader.eventBus.addListener(this);
    }

    @Override
    public final void onReset() {
        NewsFeedPrefs store = this.loader.store;
        // Removes the same five keys that onConfigLoaded writes, so a reset leaves no thresholds
        // or flags behind.
        AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit().remove("duration_threshold").remove("percent_threshold").remove("enable_local_push").remove("enable_native_push").remove("enable_comments").apply();
        // Passes null maps in place of the feedback reason and label maps.
        store.saveReasons((Map) null, (Map) null);
        this.loader.refresh();
    }

    @Override
    public final void cancel() {
        this.delivered = true;
        this.loader.eventBus.removeListener(this);
    }

    @Override
    public final void onConfigLoaded(NewsFeedConfig config) {
        NewsFeedPrefs store = this.loader.store;
        SharedPreferences.Editor editor = AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit();
        // A threshold is null when the server omitted it; the stored value is then left as it was,
        // not removed or overwritten.
        if (config.durationThreshold != null) {
            editor.putInt("duration_threshold", config.durationThreshold.intValue());
        }
        if (config.percentThreshold != null) {
            editor.putInt("percent_threshold", config.percentThreshold.intValue());
        }
        store.saveReasons((Map) config.reasonMap, (Map) config.reasonLabels);
        editor.putBoolean("enable_local_push", config.localPushEnabled);
        editor.putBoolean("enable_native_push", config.nativePushEnabled);
        editor.putBoolean("enable_comments", config.commentsEnabled);
        editor.apply();
        // This goes through deliver(), so it checks the cancel flag and clears needsRefresh.
        deliver(config);
    }

    @Override

    public final void onValue(Object newValue) {
        HostConfig value = (HostConfig) newValue;
        // A null host config ends the load with a null result and no fetch.
        if (value == null) {
            deliver(null);
            return;
        }
        this.loader.config = value;
        // needsRefresh starts true and deliver clears it, so until something has been delivered
        // the stored config is skipped and a fetch is started.
        if (this.loader.needsRefresh) {
            // The fetch is handed to the HTTP cache's execute method; the task re-checks
            // loader.config when it runs and delivers null if it is unset.
            this.loader.cache.execute(new Runnable() {
                public final void run() {
                    if (loader.config != null) {
                        // This object is the ConfigCallback, so the fetch result returns to
                        // onConfigLoaded or onConfigFailed.
                        new NewsFeedConfigFetcher(new TransportDelegate(loader.dataSource, (byte) 0), loader.config, loader.cache).load(ConfigLoadCallback.this);
                    } else {
                        ConfigLoadCallback.this.deliver(null);
                    }
                }
            });
            return;
        }
        // Otherwise the stored config is served directly; only when none is stored does control
        // reach the same fetch as above.
        NewsFeedConfig cachedConfig = this.loader.store.getCachedConfig();
        if (cachedConfig != null) {
            deliver(cachedConfig);
            return;
        }
        this.loader.cache.execute(new Runnable() {
            public final void run() {
                if (loader.config != null) {
                    new NewsFeedConfigFetcher(new TransportDelegate(loader.dataSource, (byte) 0), loader.config, loader.cache).load(ConfigLoadCallback.this);
                } else {
                    ConfigLoadCallback.this.deliver(null);
                }
            }
        });
    }

    @Override
    public final void onConfigFailed() {
        // On fetch failure the stored config, possibly null, is delivered instead, so a failed
        // refresh still yields the last saved values.
        deliver(this.loader.store.getCachedConfig());
    }

    final void deliver(NewsFeedConfig config) {
        // The flag is not set here, so later host config values can deliver again; only cancel
        // stops delivery.
        if (!this.delivered) {
            // Clearing the flag makes later host config values use the stored config instead of
            // fetching.
            this.loader.needsRefresh = false;
            this.callback.onValue(config);
        }
    }
}
