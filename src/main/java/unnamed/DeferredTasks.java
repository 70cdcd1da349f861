package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Work the main activity puts off until its start is over: kept until ready is set, then run once.
 */
public final class DeferredTasks {
    public boolean ready;
    private final List<Runnable> tasks = new ArrayList<>();

    public void add(Runnable task) {
        tasks.add(task);
        runIfReady();
    }

    public void runIfReady() {
        if (ready) {
            List<Runnable> due = new ArrayList<>(tasks);
            tasks.clear();
            for (Runnable task : due) {
                task.run();
            }
        }
    }
}
