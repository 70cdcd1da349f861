/*
 * Hands the database to the listener and then starts the gate's deferred queue, all under the
 * gate's lock. TaskGate.post takes the same lock, so a post cannot interleave with the callback or
 * the start.
 */
package unnamed;

final class QueueFlushTask implements Runnable {

    private final TaskGate gate;
    private final ResultCallback listener;

    @Override
    public final void run() {
        TaskGate gate = this.gate;
        ResultCallback listener = this.listener;
        synchronized (gate.lock) {
            listener.onResult(DatabaseManager.getInstance());
            gate.queue.start();
        }
    }

    QueueFlushTask(TaskGate gate, ResultCallback listener) {
        this.gate = gate;
        this.listener = listener;
    }
}
