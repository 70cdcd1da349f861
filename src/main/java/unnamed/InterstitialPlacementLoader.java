/*
 * Builds ads-SDK load requests for one placement tag and picks the task type by ad slot. All
 * instances share a static map from placement tag to the elapsedRealtime at which its ban ends.
 * FacebookAdRequest adds and removes entries, and this class refuses requests while a ban is
 * active. A static counter numbers every loaded ad across all task types.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InterstitialPlacementLoader extends AdLoader {
    private static final String logTag = InterstitialPlacementLoader.class.getSimpleName();
    final ItemEventTracker callback2;
    static int adInstanceCounter;
    /**
     * Thirty minutes, or 1800000 ms, added to elapsedRealtime when a ban starts.
     */
    final static long banDurationMillis = TimeUnit.MINUTES.toMillis(30);
    final static Map<String, Long> bannedUntilByPlacement = new HashMap<>();

    public InterstitialPlacementLoader(Context context, AdFormat adFormat, String placementId,
                                       TimingTracker timer, ScrollAdLoader parent, ItemEventTracker callback2) {
        super(logTag, context, AdNetwork.FACEBOOK,
                adFormat, placementId, timer, parent);
        this.callback2 = callback2;
    }

    @Override
    protected final Request createRequest(AdListener resultListener) {
        FacebookAdRequest task = null;

        // A banned placement reports failure to the listener at once, and null is returned instead
        // of a request.
        if (isPlacementBanned()) {
            resultListener.onAdFailed(formatMessage("placement key banned"));
        } else {
            switch (slot) {
                case NATIVE:
                    task = new NativeAdTask(this, resultListener);
                    break;

                case INTERSTITIAL:
                    task = new InterstitialAdTask(this, resultListener);
                    break;

                case REWARDED_VIDEO:
                    task = new RewardedVideoAdTask(this, resultListener);
                    break;

                default:
                    // Other slots get no task, so null is returned here too.
                    rejectUnsupportedFormat(resultListener);
                    break;
            }
        }
        return task;
    }

    /**
     * Check banned placement. An expired ban is removed from the banned list.
     *
     * @return True if the placement is banned. False if the placement key is not banned or is not in the banned list
     * anymore.
     */
    private boolean isPlacementBanned() {
        if (bannedUntilByPlacement.containsKey(tag)) {
            long banUntil = bannedUntilByPlacement.get(tag);
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
            // setting the clock does not shorten a ban. An expired entry is deleted here.
            if (SystemClock.elapsedRealtime() < banUntil) {
                return true;
            } else {
                bannedUntilByPlacement.remove(tag);
            }
        }
        return false;
    }

    @Override
    public final boolean isLoaded() {
        // When isLoadable is true, the ban is not checked and an expired entry stays in the map.
        return isLoadable() || !isPlacementBanned();
    }
}
