/*
 * Calls fire() once delayMillis pass with no further restart. restart only moves startTime, and a
 * woken run() reposts itself for the remaining time instead of firing early. A delay of zero or
 * less never schedules anything.
 */
package unnamed;

import android.os.SystemClock;

public abstract class RestartableTimer implements Runnable {
    private long startTime;
    private boolean scheduled;
    private final long delayMillis;

    public RestartableTimer(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public final void restart() {
        this.startTime = SystemClock.elapsedRealtime();
        if (!this.scheduled && this.delayMillis > 0) {
            schedule(this.delayMillis);
        }
    }

    public final void cancel() {
        if (this.scheduled) {
            MainThread.cancelCallbacks(this);
            this.scheduled = false;
        }
    }

    private void schedule(long delay) {
        this.scheduled = true;
        MainThread.postDelayed(this, delay);
    }

    @Override
    public void run() {
        // With a 1000 ms delay and a restart 400 ms after the start, the first wake finds 400 ms
        // left and reposts.
        long remaining = (this.startTime + this.delayMillis) - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            this.scheduled = false;
            fire();
            return;
        }
        schedule(remaining);
    }

    public abstract void fire();
}
