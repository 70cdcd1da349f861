/*
 * Runnable that stores the value of compute and notifies one thread waiting on the task, as
 * MainThread.runAndWait does.
 */
package unnamed;

public abstract class ResultTask<T> implements Runnable {
    T result;

    public abstract T compute();

    @Override
    public final void run() {
        // The waiter reads result only after regaining this object's lock, so a write made before
        // notify is visible to it.
        T result = compute();
        this.result = result;
        synchronized (this) {
            notify();
        }
    }
}
