package unnamed;

import android.os.SystemClock;

final class AdLoadState {
    /**
     * `elapsedRealtime` keeps counting through deep sleep, so lifetimes include it.
     */
    public final long loadedAt = SystemClock.elapsedRealtime();
    /** Time at which the user clicked the ad, or -1 if never. */
    public long clickedAt = -1;

}
