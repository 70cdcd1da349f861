/*
 * Measures how long an item stays active. The uptime is noted when active turns true, and
 * onStateEnded receives the elapsed milliseconds when it turns false. Repeated calls with the same
 * flag are ignored.
 */
package unnamed;

import android.os.SystemClock;

public abstract class TimedStateListener implements PlayingStateListener {
    private boolean active;
    private long stateStartMillis;

    @Override
    public final void onItemReady(ContentType item, boolean active) {
        if (this.active != active) {
            this.active = active;

            long time = SystemClock.uptimeMillis();

            if (active) {
                stateStartMillis = time;
            } else {
                onStateEnded(item, (time - stateStartMillis));
            }
        }
    }

    public abstract void onStateEnded(ContentType item, long time);
}
