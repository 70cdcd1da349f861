/*
 * Cancels the controller's pending work, then applies the stored mode index.
 */
package unnamed;

final class ScheduledLoad implements Runnable {
    public final int index;
    final SoftInputController target;

    ScheduledLoad(SoftInputController controller, int mode) {
        this.target = controller;
        this.index = mode;
    }

    @Override
    public final void run() {
        this.target.cancelPending();
        this.target.applyMode(this.index);
    }
}
