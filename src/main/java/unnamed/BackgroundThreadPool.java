/*
 * A ThreadPoolExecutor whose keep-alive time is fixed at 30 units of the given TimeUnit;
 * AppServices builds its background pool from it.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class BackgroundThreadPool extends ThreadPoolExecutor {
    private AtomicInteger counter = new AtomicInteger();

    BackgroundThreadPool(
            int corePoolSize, int maximumPoolSize, TimeUnit unit,
            BlockingQueue workQueue,
            ThreadFactory threadFactory
    ) {
        // The unit applies to this 30; AppServices passes SECONDS.
        super(corePoolSize, maximumPoolSize, 30L, unit, workQueue, threadFactory);
    }

    @Override
    public final void execute(Runnable task) {
        super.execute(task);
    }
}
