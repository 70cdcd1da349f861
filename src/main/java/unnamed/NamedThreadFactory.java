/*
 * Creates NamedThreads named by a category plus a running number, all at one priority; the
 * one-argument constructor uses THREAD_PRIORITY_BACKGROUND.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is atomic, so threads created concurrently still get distinct names such as
     * "Background #1" and "Background #2".
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String threadName;
    final int threadPriority;

    NamedThreadFactory(String category, int priority) {
        threadName = category;
        threadPriority = priority;
    }

    NamedThreadFactory(String category) {
        this(category, Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(this, runnable, threadName + " #" + threadCounter.getAndIncrement());
    }
}
