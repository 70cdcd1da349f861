/*
 * Builds the client off the main thread, stores it in the manager under its lock and clears the
 * manager's initTask. It then reposts itself to the main thread to hand the client to each
 * registered callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class ClientInitTask extends AsyncTask implements Runnable {
    final AppboyManager manager;
    private final List<ResultCallback<zq>> callbacks;

    private ClientInitTask(AppboyManager instance) {
        this.callbacks = new ArrayList<>();
        this.manager = instance;
    }

    /**
     * The byte argument is ignored.
     */
    public ClientInitTask(AppboyManager instance, byte skip) {
        this(instance);
    }

    private Void initClient() {
        zq client = manager.createClient();
        synchronized (manager.lock) {
            manager.client = client;
            manager.initTask = null;
        }
        // run is scheduled after the limiter delay, once the client is set: however short the
        // delay, it reads the new client.
        MainThread.postDelayed(this, RateLimits.getInstance().longLimiter.acquire());
        return null;
    }

    /**
     * Callbacks added after run has gone through the list are never called.
     */
    public final void addCallback(ResultCallback<zq> callback) {
        this.callbacks.add(callback);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return initClient();
    }

    @Override
    public final void run() {
        synchronized (manager.lock) {
            // Reads manager.client under the same lock, so each callback sees the stored client.
            for (ResultCallback<zq> callback : callbacks) {
                callback.onResult(manager.client);
            }
        }
    }
}
