/*
 * Decides when a send message is posted to the Handler. After a success it waits the success
 * interval. After a failed attempt it waits the retry or fail interval from that attempt. The last
 * success time persists in newsfeed preferences under a key built from baseKey, while attempt
 * times live only in memory. schedule acts only when disabled, held by acquire, or forced.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;

public final class FeedbackSendController {
	private final String key;
	public final int messageWhat;
	private final long successIntervalMs;
	private final long failIntervalMs;
	private final long retryIntervalMs;
	public long lastSuccess;
	private long lastAttempt;
	private long nextAllowed;
	public final Handler handler;
	private final boolean enabled;
	private int pending;
	private final SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.NEWSFEED);

	FeedbackSendController(String baseKey, int messageWhat, long successIntervalMs, long failIntervalMs, long retryIntervalMs, Handler handler, boolean enabled) {
		this.key = "FEEDBACK_TRACKER_SEND_CONTROLLER_LAST_SUCCESS_" + baseKey;
		this.messageWhat = messageWhat;
		this.successIntervalMs = successIntervalMs;
		this.failIntervalMs = failIntervalMs;
		this.retryIntervalMs = retryIntervalMs;
		this.lastSuccess = prefs.getLong(this.key, 0L);
		this.handler = handler;
		this.enabled = enabled;
		// A stored success later than now is reset to 0, so 0 plus successIntervalMs is normally
		// already past and the next send is due at once.
		if(this.lastSuccess > System.currentTimeMillis()) {
			this.lastSuccess = 0L;
		}
	}

	final void recordSuccess() {
		this.lastSuccess = System.currentTimeMillis();
		prefs.edit().putLong(this.key, this.lastSuccess).apply();
		this.schedule(false);
	}

	final void markSendFailed() {
		this.lastAttempt = System.currentTimeMillis();
		this.nextAllowed = this.lastAttempt + this.retryIntervalMs;
		this.schedule(false);
	}

	final void markRetryFailed() {
		this.lastAttempt = System.currentTimeMillis();
		this.nextAllowed = this.lastAttempt + this.failIntervalMs;
		this.schedule(false);
	}

	public final void release() {
		if(this.pending > 0) {
			--this.pending;
		}
	}

	public final void acquire() {
		// Only the first acquire schedules; further acquires just raise the count, and release
		// never takes it below zero.
		if(this.pending++ == 0) {
			this.schedule(false);
		}
	}

	public final void schedule(boolean force) {
		if(!this.enabled || this.pending > 0 || force) {
			long nextSend;
			// A failed attempt newer than the last success wins and waits until nextAllowed.
			// Otherwise force sends now. Otherwise the send waits the success interval, e.g.
			// success at 1000 with a 500 interval gives 1500.
			if(this.lastAttempt > this.lastSuccess) {
				nextSend = this.nextAllowed;
			} else if(force) {
				nextSend = 0L;
			} else {
				nextSend = this.lastSuccess + this.successIntervalMs;
			}

			long now = System.currentTimeMillis();
			// Removing queued messages first makes repeated calls replace the pending send instead
			// of stacking extra ones.
			this.handler.removeMessages(this.messageWhat);
			if(nextSend <= now) {
				this.handler.sendEmptyMessage(this.messageWhat);
			} else {
				this.handler.sendEmptyMessageDelayed(this.messageWhat, nextSend - now);
			}

		}
	}
}
