/*
 * Decides when the owner's handler gets a given message. Sends are paced by a fixed interval after
 * the last success and by a backoff after a failure. The last success time is kept in the owner's
 * SharedPreferences under a key built from the given key, so pacing survives restarts. Callers
 * wrap each send in beginRequest and endRequest and report onSuccess or onFailure. While requests
 * are pending, scheduling is held back unless it is forced.
 */
package unnamed;

public final class SendThrottle {
    private final String prefKey;
    private final int messageWhat;


    private final long intervalMillis;

    private long lastSuccessMillis;

    private final long backoffMillis;
    private final long maxAgeMillis;
    final NewsFeedLogger owner;
    private long lastFailureMillis;
    private long retryAtMillis;
    private int pendingCount;

    SendThrottle(NewsFeedLogger owner, String key, int messageWhat, long intervalMillis, long backoffMillis, long maxAgeMillis) {
        super();
        this.owner = owner;
        this.prefKey = "FEEDBACK_TRACKER_SEND_CONTROLLER_LAST_SUCCESS_" + key;
        this.messageWhat = messageWhat;
        this.intervalMillis = intervalMillis;
        this.backoffMillis = backoffMillis;
        this.maxAgeMillis = maxAgeMillis;
        this.lastSuccessMillis = owner.prefs.getLong(this.prefKey, 0L);
    }

    final void onSuccess() {
        this.lastSuccessMillis = System.currentTimeMillis();
        this.owner.prefs.edit().putLong(this.prefKey, this.lastSuccessMillis).apply();
        this.schedule(false);
    }

    /**
     * Works out a due time in wall-clock millis and posts the message now or after the remaining
     * gap, replacing any earlier post. Example: last success at 1,000, interval 500 and now 1,200
     * give a delay of 300. A failure newer than the last success uses retryAtMillis even when
     * immediate is true.
     */
    public final void schedule(boolean immediate) {
        if (this.pendingCount <= 0 || immediate) {
            long delay;
            if (this.lastFailureMillis > this.lastSuccessMillis) {
                delay = this.retryAtMillis;
            } else if (immediate) {
                delay = 0L;
            } else {
                delay = this.lastSuccessMillis + this.intervalMillis;
            }

            long remainingDelay = System.currentTimeMillis();
            this.owner.handler.removeMessages(this.messageWhat);
            if (delay <= remainingDelay) {
                this.owner.handler.sendEmptyMessage(this.messageWhat);
            } else {
                this.owner.handler.sendEmptyMessageDelayed(this.messageWhat, delay - remainingDelay);
            }
        }
    }


    final void onFailure() {
        this.lastFailureMillis = System.currentTimeMillis();
        // The retry time is fixed at failure time, so with a backoff of 2,000 a failure at 5,000
        // retries at 7,000.
        this.retryAtMillis = this.lastFailureMillis + this.backoffMillis;
        this.schedule(false);
    }

    public final void beginRequest() {
        ++this.pendingCount;
    }

    public final void endRequest() {
        // Calls when nothing is pending are ignored; only the last pending request finishing
        // triggers scheduling.
        if (this.pendingCount > 0) {
            --this.pendingCount;
            if (this.pendingCount == 0) {
                this.schedule(false);
            }

        }
    }

}
