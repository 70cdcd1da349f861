/*
 * Provides one shared thread pool whose threads are named "LayoutExecutor #n" and whose queued
 * tasks run newest first through LifoBlockingQueue. The pool has CPU count plus one core threads
 * and up to twice the CPU count plus one threads in all; e.g. 4 CPUs give 5 and 9. Threads above
 * the core count stop after one idle second.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class LayoutExecutor implements ThreadFactory {
  private static final int cpuCount = Runtime.getRuntime().availableProcessors();
  private static final int corePoolSize = cpuCount + 1;
  private static final int maxPoolSize = (cpuCount << 1) + 1;
  private static final LayoutExecutor instance = new LayoutExecutor();

  private final AtomicInteger threadCounter = new AtomicInteger();

  final Executor executor;

  private LayoutExecutor() {
    this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS,
        new LifoBlockingQueue((byte) 0), this);
  }

  public static LayoutExecutor getInstance() {
    return instance;
  }

  @Override // java.util.concurrent.ThreadFactory
  public final Thread newThread(Runnable runnable) {
    // Numbers start at 0 and rise by one per thread created, even across threads.
    return new Thread(runnable, "LayoutExecutor #" + this.threadCounter.getAndIncrement());
  }
}
