package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tasks until runPending() is called once (for example when a cache finished loading);
 * afterwards added tasks run at once. Used on the main thread only.
 */
final class TaskQueue {
    private List<Runnable> pending = new ArrayList<>();

    void add(Runnable task) {
        if (pending != null) {
            pending.add(task);
        } else {
            task.run();
        }
    }

    void runPending() {
        List<Runnable> tasks = pending;
        pending = null;
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
