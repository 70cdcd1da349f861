package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the tasks it is given until start(); start() runs the held ones in order, and tasks given
 * after it run at once on the caller's thread.
 */
public final class DeferredExecutor implements Executor {
    private List<Runnable> pending = new ArrayList<>();

    @Override
    public final void execute(Runnable task) {
        synchronized (this) {
            if (pending != null) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    public final void start() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = pending;
            pending = null;
        }
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
