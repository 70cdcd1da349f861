/*
 * Decides when a poll fires on the main thread; the gate must be active and the scheduler not
 * paused. nextPollAt holds the poll plan: -1 means none, 0 means owed as soon as running is
 * allowed, and a positive value is an uptime deadline that PollTask serves. While enabled,
 * RetryTask fires again with a backoff that starts at 10 s and triples each time up to 10 min.
 * Gate ticks, state changes, pause and resume all lead to onTick or updateRegistration, which keep
 * the listener registrations and posted tasks in step with that state.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

final class PollScheduler implements StateListener, GateListener {
    final PollListener listener;
    private final Scheduler gate;
    /**
     * Set from outside this class; while it is true a retry stays posted and the gate listener
     * stays registered.
     */
    boolean enabled;
    /**
     * While true, startIfReady neither posts onPollDue nor returns false.
     */
    boolean started;
    private final String key;
    long nextPollAt;
    private boolean paused;
    /**
     * True while this scheduler is registered with the gate as a state listener.
     */
    private boolean callbackPosted;
    /**
     * -1 means the backoff is reset, and the next backoff call starts at 10 s.
     */
    private long backoffMs;
    private boolean pollPosted;
    /**
     * Uptime of the posted retry. It starts at 0, so the first onTick while enabled counts the
     * retry as overdue and backs off at once.
     */
    private long retryAt;
    private boolean retryPosted;

    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(10L);
    private static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(10L);
    private final Runnable retryTask = new RetryTask(this);

    private final Runnable pollTask = new PollTask(this);

    PollScheduler(Scheduler gate, PollListener listener, String key) {
        this.nextPollAt = -1L;
        this.backoffMs = -1L;
        this.gate = gate;
        this.listener = listener;
        this.key = key;
    }

    /**
     * The deadline is recorded so that onTick can repost the remaining time after a cancel: a
     * retry posted for 30 s and resumed 12 s later is reposted for 18 s.
     */
    private void scheduleRetry(long delay) {
        this.retryPosted = true;
        this.retryAt = SystemClock.uptimeMillis() + delay;
        MainThread.postDelayed(this.retryTask, delay);
    }

    private boolean canRun() {
        return !this.paused && this.gate.active;
    }

    /**
     * Posts PollTask for the time left until nextPollAt unless one is already marked as posted;
     * only cancelTasks clears that mark.
     */
    private void schedulePoll() {
        if (!this.pollPosted) {
            this.pollPosted = true;
            long nextAt = nextPollAt - SystemClock.uptimeMillis();
            MainThread.postDelayed(this.pollTask, nextAt);
        }
    }

    private void cancelTasks() {
        if (this.retryPosted) {
            this.retryPosted = false;
            MainThread.cancelCallbacks(this.retryTask);
        }
        if (this.pollPosted) {
            this.pollPosted = false;
            MainThread.cancelCallbacks(this.pollTask);
        }
    }

    /**
     * Sequence after a reset: 10 s, 30 s, 90 s, 270 s, then 600 s for every later call.
     */
    final void backoff() {
        this.backoffMs = this.backoffMs < 0L ? RETRY_DELAY_MS : Math.min(3L * this.backoffMs, MAX_DELAY_MS);
        this.scheduleRetry(this.backoffMs);
    }

    private void unregister() {
        if (this.callbackPosted) {
            this.callbackPosted = false;
            this.gate.removeStateListener(this);
        }
    }

    /**
     * Returns false only when polling has not started and pause or an inactive gate blocks it; a
     * scheduler that has already started returns true without posting. onPollDue is posted, so the
     * listener is not called from inside this method.
     */
    final boolean startIfReady() {
        boolean pollable = true;
        if (!started) {
            if (canRun()) {
                // Clears any owed or future poll time, because this start serves it.
                nextPollAt = -1L;
                started = true;
                MainThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onPollDue();
                    }
                });
            } else {
                pollable = false;
            }
        }
        return pollable;
    }

    /**
     * A future poll counts as pending, but an owed poll (0) does not.
     */
    private boolean hasPending() {
        return this.enabled || this.nextPollAt > 0L;
    }

    /**
     * If the start is blocked, 0 marks the poll as owed so that the next onTick allowed to run
     * starts it.
     */
    final void refreshNow() {
        if (!this.startIfReady()) {
            this.nextPollAt = 0L;
        }

        this.updateRegistration();
    }

    /**
     * A delay of zero or less means an immediate refresh; 5000 sets the deadline to uptime plus 5
     * s and lets updateRegistration post the poll.
     */
    public final void refreshAfter(long delayMs) {
        if (delayMs > 0L) {
            this.nextPollAt = SystemClock.uptimeMillis() + delayMs;
            this.updateRegistration();
        } else {
            this.refreshNow();
        }
    }

    @Override
    public final void onStateChanged(boolean foreground) {
        this.updateRegistration();
        if (foreground && this.enabled) {
            this.startIfReady();
        }
    }

    public final void pause() {
        if (!this.paused) {
            // Setting paused before onTick makes canRun false, so the tick unregisters the state
            // listener and cancels both posted tasks.
            this.paused = true;
            this.onTick(this.canRun());
        }
    }

    @Override
    public final void onTick(boolean serviceAvailable) {
        if (canRun()) {
            // A cleared or overdue poll time always triggers a start attempt
            boolean dirty = true;
            boolean retrying = false;
            long now = SystemClock.uptimeMillis();
            // While enabled, an overdue retry deadline triggers the next backoff step; otherwise
            // the remaining time is reposted. Either way retrying keeps dirty set below.
            if (enabled) {
                if (retryAt - now <= 0L) {
                    backoff();
                } else {
                    scheduleRetry(retryAt - now);
                }
                retrying = true;
            }
            // A deadline 5 s ahead posts PollTask and, with no retry, clears dirty; a deadline
            // already passed becomes an owed 0 and stays dirty; -1 keeps dirty only when retrying.
            if (nextPollAt != 0L) {
                if (nextPollAt > 0L) {
                    if (nextPollAt - now <= 0L) {
                        nextPollAt = 0L;
                    } else {
                        schedulePoll();
                        dirty = retrying;
                    }
                } else {
                    dirty = retrying;
                }
            }
            if (dirty) {
                startIfReady();
            }

            updateRegistration();
        } else {
            // Blocked by pause or an inactive gate, so the state listener and both posted tasks
            // are dropped. The gate listener stays, so a later tick can pick the work up again.
            this.unregister();
            this.cancelTasks();
        }

    }

    final void resume() {
        // paused is cleared before onTick, so the tick decides from the gate alone and reposts
        // what pause cancelled.
        if (this.paused) {
            this.paused = false;
            this.onTick(this.canRun());
        }
    }

    final void updateRegistration() {
        // The gate listener is dropped only when nothing is enabled, no poll is scheduled and none
        // is owed; an owed poll (0) keeps it so onTick can serve the poll.
        if (!this.hasPending() && this.nextPollAt != 0L) {
            this.gate.removeGateListener(this);
        } else {
            this.gate.addGateListener(this);
        }
        // The state listener is registered only when there is pending work and running is allowed.
        if (!this.hasPending() || !this.canRun()) {
            this.unregister();
        } else if (!this.callbackPosted) {
            this.callbackPosted = true;
            this.gate.addStateListener(this);
        }
        if (this.hasPending()) {
            if (this.canRun()) {
                if (this.nextPollAt > 0L) {
                    schedulePoll();
                }
                // A retry starts afresh at 10 s only when none is posted, and this resets any
                // earlier backoff.
                if (this.enabled && !this.retryPosted) {
                    this.backoffMs = RETRY_DELAY_MS;
                    this.scheduleRetry(RETRY_DELAY_MS);
                }
            }
        } else {
            // With nothing pending, the posted tasks are cancelled and the backoff is reset, so
            // the next retry run starts again at 10 s.
            this.cancelTasks();
            this.backoffMs = -1L;
        }
    }
}
