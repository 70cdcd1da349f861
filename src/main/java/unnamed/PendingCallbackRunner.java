/*
 * Runnable that delivers a PendingCallback's result by calling its fire method.
 */
package unnamed;

final class PendingCallbackRunner implements Runnable {
    final PendingCallback pending;

    PendingCallbackRunner(PendingCallback pending) {
        this.pending = pending;
    }

    @Override
    public final void run() {
        this.pending.fire();
    }
}
