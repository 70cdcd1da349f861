/*
 * Runs owner.compute on the calling worker and hands the value to owner.deliver on the main thread
 * by posting itself to MainThread. The finally block posts, opens the latch and marks the owner
 * FINISHED under owner.lock even when compute throws. In that case deliver receives null.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LoadTask3 implements Runnable, Callable {
    final AsyncTask2 owner;
    public final CountDownLatch latch;
    private Object result;

    private LoadTask3(AsyncTask2 owner) {
        this.owner = owner;
        latch = new CountDownLatch(1);
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    LoadTask3(AsyncTask2 owner, byte unused) {
        this(owner);
    }

    private Void runTask() throws Exception {
        try {
            result = owner.compute();
        } finally {
            MainThread.post(this);
            latch.countDown();
            synchronized (owner.lock) {
                owner.state = TaskState.FINISHED;
                owner.finish();
            }
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        return runTask();
    }

    @Override
    public void run() {
        owner.deliver(result);
    }
}
