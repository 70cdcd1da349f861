/*
 * Coalesces sync requests: however many schedule calls arrive before the posted run, syncWithItem
 * runs once.
 */
package unnamed;

final class ThrottledUpdate implements Runnable {
    final ProgressAnimationController owner;
    private boolean pending;

    ThrottledUpdate(final ProgressAnimationController o) { owner = o; }

    public final void schedule() {
        if (!pending) {
            pending = true;
            // Posted to the row's view, so it runs on the main thread.
            owner.holder.itemView.post(this);
        }
    }

    @Override
    public final void run() {
        pending = false;
        owner.syncWithItem();
    }
}
