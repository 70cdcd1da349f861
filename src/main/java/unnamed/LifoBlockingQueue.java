/*
 * Unbounded blocking deque whose add and offer insert at the head. A ThreadPoolExecutor takes from
 * the head, so it runs the most recently queued task first.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;

final class LifoBlockingQueue extends LinkedBlockingDeque {
  private LifoBlockingQueue() {
  }

  LifoBlockingQueue(byte b) {
    this();
  }

  @Override // java.util.concurrent.BlockingDeque, java.util.Queue, java.util.concurrent.BlockingQueue, java.util.Collection
  public final boolean add(Object obj) {
    // The cast throws ClassCastException for anything that is not a Runnable.
    return offerFirst((Runnable) obj);
  }

  @Override // java.util.concurrent.BlockingDeque, java.util.Deque, java.util.Queue, java.util.concurrent.BlockingQueue
  public final boolean offer(Object obj) {
    return offerFirst((Runnable) obj);
  }
}
