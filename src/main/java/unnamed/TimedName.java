/*
 * Pairs a tag with the elapsed-realtime clock reading taken at creation, a monotonic clock that
 * keeps counting through deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public final class TimedName {
    public final String tag;
    private final long createdAt;

    private TimedName(String tag) {
        this.tag = tag;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public static TimedName create(String tag) {
        return new TimedName(tag);
    }
}
