/*
 * Merges repeated schedule calls into a single execute posted to the main thread. The pending flag
 * records whether the posted task is still outstanding.
 */
package unnamed;

public abstract class DelayedAction {

    boolean pending;

    private final Runnable task = new Runnable() {
        @Override
        public final void run() {
            // Checked again so the task does nothing once pending has been cleared. It is cleared
            // before execute, so execute can schedule again.
            if (pending) {
                pending = false;
                execute();
            }
        }
    };

    public abstract void execute();

    public final void runNow() {
        // Cancels first so that a task already posted cannot run execute a second time.
        cancel();
        execute();
    }

    public final void schedule() {
        if (!this.pending) {
            this.pending = true;
            MainThread.post(this.task);
        }
    }

    public final void cancel() {
        if (this.pending) {
            this.pending = false;
            MainThread.cancelCallbacks(this.task);
        }
    }
}
