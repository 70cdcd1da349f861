/*
 * Creates a session off the main thread and stores it on the manager. After a rate-limited delay,
 * it passes the session to every registered callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class SessionRefreshTask extends AsyncTask<Object, Void, Void> implements Runnable {
    private final AppboyManager manager;
    private final List<ResultCallback<AppboySession>> callbacks = new ArrayList<>();

    private SessionRefreshTask(AppboyManager manager) {
        this.manager = manager;
    }

    public SessionRefreshTask(AppboyManager manager, byte ignored) {
        this(manager);
    }

    @Override
    protected final Void doInBackground(Object[] params) {
        return refreshSession();
    }

    private Void refreshSession() {
        AppboySession session = manager.createSession();
        // Hand the new session to the callbacks on the main thread once the limiter's delay has passed
        TokenBucket tb = RateLimiter.getInstance().longLimiter;
        // getAndAdd returns the old token value and reserves one refill. For example, with a
        // refill of 1000 and an old value of now+3000, the delay is 3000; an old value already
        // past gives 1000.
        long expected = tb.tokens.getAndAdd(tb.refillAmount);
        MainThread.postDelayed(this, Math.max(tb.refillAmount, expected - TokenBucket.nowMillis()));
        synchronized (manager.sessionLock) {
            manager.session = session;
            // Cleared under the lock to mark this refresh finished for the manager.
            manager.refreshTask = null;
            return null;
        }
    }

    public final void addCallback(ResultCallback<AppboySession> callback) {
        callbacks.add(callback);
    }

    @Override
    public final void run() {
        synchronized (manager.sessionLock) {
            for (ResultCallback<AppboySession> callback : callbacks) {
                callback.onResult(manager.session);
            }
        }
    }
}
