/*
 * Ad provider for one placement key. load serves a cached ad first, and otherwise queues an
 * AdLoadRequest unless the key is banned. The ban table and impression counter are static, so
 * every loader in the process shares them. isAvailable is true when an ad is cached or the key has
 * no live ban, and it deletes expired bans as it checks.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class PlacementLoader extends BaseAdProvider {
    private static final String TAG = PlacementLoader.class.getSimpleName();
    /**
     * Maps a placement key to the elapsed-realtime millis at which its ban ends.
     */
    static final Map<String, Long> bannedPlacements = new HashMap<>();
    static final long BAN_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(30);

    AdTracker listener;
    private final LifecycleListeners requestQueue;

    /**
     * Shared counter that supplies the rank suffix in ad ids from enabled loaders.
     */
    static int impressionCount;
    final String placementKey;
    final Context context;
    final boolean isEnabled;

    PlacementLoader(Context context, String placementKey, LifecycleListeners lifecycleListeners) {
        this.context = context;
        this.placementKey = placementKey;
        isEnabled = true;
        this.requestQueue = lifecycleListeners;
    }

    String formatPlacementMessage(String message) {
        return String.format(Locale.US, "%s: %s", placementKey, message);
    }

    private boolean hasCachedAd() {
        return AdCache.get().hasAd(AdNetwork.FACEBOOK, placementKey);
    }

    private Advertisement getCachedAd() {
        return AdCache.get().getAd(AdNetwork.FACEBOOK, placementKey);
    }

    @Override
    public final Advertisement getContent() {
        return getCachedAd();
    }

    @Override
    public final void setTargeting(AdTracker tracker) {
        listener = tracker;
    }

    @Override
    public final void load(AdCallback callback) {
        Advertisement ad = getCachedAd();
        if (ad != null) {
            // A cached ad the callback declines goes back into the cache.
            if (!callback.onAdReady(ad)) {
                ad.cacheAd();
                return;
            }
            return;
        }
        // Without a cached ad, a new request is handed to the queue only while the key is
        // unbanned; otherwise the callback gets "key: placement key banned".
        if (isAvailable()) {
            requestQueue.register(new AdLoadRequest(this, callback));
        } else {
            callback.onError(formatPlacementMessage("placement key banned"));
        }
    }

    @Override
    public final boolean isAvailable() {
        if (hasCachedAd()) {
            return true;
        }
        String pid = placementKey;
        boolean banned = false;
        if (bannedPlacements.containsKey(pid)) {
            long unbanTimestampMillis = bannedPlacements.get(pid);
            // The ban holds while now is before its expiry. For example, a ban set at 1,000 ms
            // ends at 1,801,000 ms.
            if (SystemClock.elapsedRealtime() < unbanTimestampMillis) {
                banned = true;
            } else {
                bannedPlacements.remove(pid);
            }
        }
        return !banned;
    }

    @Override
    protected final boolean isPending() {
        // True exactly when the cache holds an ad for this key.
        return hasCachedAd();
    }
}
