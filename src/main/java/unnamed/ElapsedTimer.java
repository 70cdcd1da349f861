package unnamed;

import android.os.SystemClock;

/**
 * A runnable that automatically postpones its execution until given time has elapsed. For instance, if the initial delay is 10
 * seconds and an elapsed of 5 seconds has been made since last trigger point, the actual delay will become 5 seconds, since
 * the task is supposed to be fired in 10 seconds since last trigger point.
 */
public abstract class ElapsedTimer implements Runnable
{
    private final long intervalMs;

    private long lastStart;

    private boolean scheduled;

    /**
     * Create an elapsed timer.
     *
     * @param intervalMs Interval between fire() calls.
     */
    public ElapsedTimer(long intervalMs)
    {
        this.intervalMs = intervalMs;
    }

    private void postDelayed(long delay)
    {
        scheduled = true;
        MainThread.postDelayed(this, delay);
    }

    /**
     * Called when the interval has elapsed since the last start() call.
     */
    public abstract void fire();

    /**
     * Start the action countdown.
     */
    public final void start()
    {
        // Each call pushes the deadline forward. Only the first call while unscheduled posts the
        // runnable.
        lastStart = SystemClock.elapsedRealtime();

        if (!scheduled)
        {
            // An interval of 0 or less never schedules and never fires.
            if (intervalMs > 0)
            {
                postDelayed(intervalMs);
            }
        }
    }

    /**
     * Stop the action countdown.
     */
    public final void stop()
    {
        if (scheduled)
        {
            MainThread.cancelCallbacks(this);
            scheduled = false;
        }
    }

    @Override
    public void run()
    {
        // Time left until the interval has elapsed since the last start
        long remaining = (lastStart + intervalMs) - SystemClock.elapsedRealtime();

        if (remaining <= 0)
        {
            // Cleared before fire, so fire may call start to schedule the next round.
            scheduled = false;
            fire();
        }
        else
        {
            postDelayed(remaining);
        }
    }
}
