package unnamed;

/**
 * The work behind a hub model's request (SyncCoordinator routes it by type): run() fetches the
 * model's data, finish() settles the request without work.
 */
public abstract class RequestTask implements Runnable {
    /** Told when the task is settled; set by the request handle that dispatched it. */
    LoadResultCallback callback;

    @Override
    public void run() {
    }

    public final void finish() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    final void fail() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
