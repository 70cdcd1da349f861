package unnamed;

import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Loads the controller config lazily and refreshes it from the network when it is stale.
 * loadConfig reads cached preference data, after discarding data older than 15 days, or falls back
 * to the bundled asset. refreshIfStale starts a fetch only when the saved copy is missing or over
 * a day old (or a refresh is forced) and the in-memory config's own TTL has also passed.
 * ControllerConfigFetchCallback saves the result and clears fetching.
 */
public final class ControllerConfigLoader {

    private static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(15L);
    private static final long REFRESH_INTERVAL_MS = TimeUnit.DAYS.toMillis(1L);
    /**
     * Set while a fetch is in flight so that repeated refreshIfStale calls start only one; cleared
     * by the fetch callback.
     */
    boolean fetching;

    public final LazyValue<AdConfig> config = new ControllerConfigLazyValue(this);

    final ConfigListener listener;


    ControllerConfigLoader(ConfigListener listener) {
        this.listener = listener;
    }

    static AdConfig loadConfig() {
        long timestamp = ConfigManager.preferences().getLong("controller_config_timestamp", 0L);
        // A timestamp of 0 means none was saved; example: data saved 16 days ago is removed here.
        if (timestamp > 0L && System.currentTimeMillis() > timestamp + MAX_AGE_MS) {
            ConfigManager.preferences()
                    .edit()
                    .remove("controller_config_data")
                    .remove("controller_config_timestamp")
                    .apply();
        }

        String data = getCachedConfigData();
        // On a read failure data stays null, and AdConfig is built from null.
        if (data == null) {
            try {
                data = IoUtils.readFully(AppServices.getAppContext().getAssets().open("ads/config.json"));
            } catch (FileNotFoundException ignored) {
            } catch (IOException ignored) {
            }
        }

        return new AdConfig(data);
    }

    public final AdConfig getConfig() {
        this.refreshIfStale();
        return this.config.get();
    }

    static String getCachedConfigData() {
        return ConfigManager.preferences().getString("controller_config_data", null);
    }

    public final void refreshIfStale() {
        // A forced refresh skips the saved-age check but still requires the TTL check below.
        if (!AppServices.getAdManager().isConfigRefreshForced()) {
            boolean flag;
            if (getCachedConfigData() == null) {
                flag = true;
            } else {
                long timestamp = ConfigManager.preferences().getLong("controller_config_timestamp", 0L);
                // Example: data saved 25 hours ago exceeds the one-day interval and triggers a
                // refresh.
                flag = timestamp <= 0L || System.currentTimeMillis() - timestamp > REFRESH_INTERVAL_MS;
            }

            if (!flag) {
                return;
            }
        }

        if (!this.fetching) {
            AdConfig config = this.config.get();
            // Uses the in-memory config's timestamp on the elapsedRealtime clock, separate from
            // the wall-clock preference timestamp.
            boolean stale = config.timestamp == 0L || SystemClock.elapsedRealtime() > config.timestamp + AdConfig.CACHE_TTL_MS;
            if (stale) {
                AppServices.getAdManager();
                if (!AdManager.isAdFeatureEnabled()) {
                    // Set before the fetch starts, so a call arriving meanwhile does not start a
                    // second fetch.
                    this.fetching = true;
                    AdRequestHelper.fetchConfig(new ControllerConfigFetchCallback(this));
                }
            }
        }
    }
}
