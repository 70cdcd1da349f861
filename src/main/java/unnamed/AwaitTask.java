/*
 * As a Callable, runs owner.process on the input; as a Runnable, blocks until that work has ended.
 * The finally block in runTask unregisters from TaskTracker and opens the latch. It then marks the
 * owner FINISHED and calls finish under owner.lock, and all of this happens even when process
 * throws.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class AwaitTask implements Runnable, Callable {
  final AsyncTask2 owner;
  private final CountDownLatch latch;
  private final Object input;

  public AwaitTask(AsyncTask2 owner, Object input) {
    this.owner = owner;
    this.latch = new CountDownLatch(1);
    this.input = input;
  }

  private Void runTask() throws Exception {
    try {
      owner.process(input);
    } finally {
      TaskTracker.remove(this);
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
    try {
      // An interrupt ends the wait and is swallowed here.
      latch.await();
    } catch (InterruptedException ignored) {
    }
  }
}
