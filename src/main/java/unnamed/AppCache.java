package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What AppServices keeps from init(): the application context, which it also locks on, and the
 * objects kept per feature while the feature is in use.
 */
public final class AppCache {
    final Context context;
    private final Map<FeatureId, MigrationContext> cachedValues = new HashMap<>();

    AppCache(Context context) {
        this.context = context;
    }

    /**
     * The object kept for the feature, or null when none is.
     */
    @SuppressWarnings("unchecked")
    final synchronized <T extends MigrationContext> T getCachedValue(FeatureId featureId) {
        return (T) cachedValues.get(featureId);
    }

    /** Drops the object kept for the feature. */
    final synchronized void removeCachedValue(FeatureId featureId) {
        cachedValues.remove(featureId);
    }
}
