package unnamed;

import java.util.Iterator;

/**
 * Handles a controller config change by notifying the manager's listeners and then pruning the FBP
 * cache to the new config.
 */
final class ConfigManagerListener implements ConfigListener {

    final ConfigManager configManager;

    ConfigManagerListener(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final void onConfigChanged(AdConfig config) {
        for (ConfigListener listener : configManager.listeners) {
            listener.onConfigChanged(config);
        }
        // Drops each cached FBP config whose pid (key.first) is not in the new config's usedPids;
        // iterator.remove allows removal during the loop.
        for (Iterator<AdCacheKey> iterator = this.configManager.fbpConfigs.configs.keySet().iterator(); iterator.hasNext(); ) {
            AdCacheKey key = iterator.next();
            if (!FbpConfigCache.isWhitelisted((String) key.first)) {
                iterator.remove();
            }
        }
    }
}
