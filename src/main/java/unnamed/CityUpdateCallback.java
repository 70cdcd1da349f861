/*
 * Finishes a city update. On success it releases the held lock and runs the follow-up task; on
 * failure it cancels the lock instead.
 */
package unnamed;

final class CityUpdateCallback implements ResultCallback {
    final Cancellable2 lock;
    final Runnable onDone;
    final LocalNewsManager manager;

    CityUpdateCallback(LocalNewsManager localNewsManager, Cancellable2 cancellable, Runnable runnable) {
        this.manager = localNewsManager;
        this.lock = cancellable;
        this.onDone = runnable;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result must be a non-null Boolean, because a null would fail on unboxing.
        boolean success = (Boolean) obj;
        if (success) {
            lock.release();
            onDone.run();
        } else {
            lock.cancel();
        }
    }
}
