/*
 * Posts 502 to the controller each time the database thread's queue goes idle; returning true
 * keeps the hook registered.
 */
package unnamed;

import android.os.MessageQueue;

final class IdleQueueHook implements MessageQueue.IdleHandler {
    final DatabaseThread thread;

    public final boolean queueIdle() {
        this.thread.callbackHandler.obtainMessage(502).sendToTarget();
        return true;
    }

     IdleQueueHook(DatabaseThread databaseThread) {
        this.thread = databaseThread;
    }
}
