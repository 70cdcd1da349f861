/*
 * Deferred state change from KeepAliveManager.scheduleState; it applies the state, then clears
 * pendingTask so a later cancelPending does nothing.
 */
package unnamed;

final class DelayedStateTask implements Runnable {
    final KeepAliveManager owner;
    private final int state;

    DelayedStateTask(KeepAliveManager owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.setState(state);

        owner.pendingTask = null;
    }
}
