/*
 * Handles a controller config fetch. It clears the loader's fetching flag, and when the ad feature
 * is not enabled and the text loads into the current AdConfig, it saves the text with a timestamp.
 * Listeners are notified only if the text differs from what was cached before.
 */
package unnamed;

final class ControllerConfigFetchCallback implements ResultCallback {
    final ControllerConfigLoader loader;

    ControllerConfigFetchCallback(ControllerConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onResult(Object object) {
        final String fetched = (String) object;
        // Cleared first, so even a failed fetch lets refreshIfStale start another one.
        this.loader.fetching = false;
        AppServices.getAdManager();
        if (!AdManager.isAdFeatureEnabled()) {
            if (fetched != null && this.loader.config.get().load(fetched)) {
                // Compared before the save below overwrites the cached text.
                final boolean changed = !fetched.equals(ControllerConfigLoader.getCachedConfigData());
                ConfigManager.preferences().edit().putString("controller_config_data", fetched).putLong("controller_config_timestamp", System.currentTimeMillis()).apply();
                if (changed) {
                    this.loader.listener.onConfigChanged(loader.config.get());
                }
            }
        }
    }
}
