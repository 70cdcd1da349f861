package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * SyncCoordinator's book of pending requests by key ("sch", "fd:m1", "bas"...): the tasks that wait
 * on one fetch, settled together when it completes or fails.
 */
final class RequestKeyTracker {
    final HashMap<String, List<RequestTask>> pending = new HashMap<>();

    /** Adds the task under key; true when the key was not pending yet, so its fetch must start. */
    final boolean track(String key, RequestTask task) {
        List<RequestTask> tasks = pending.get(key);
        boolean added = tasks == null;
        if (added) {
            tasks = new ArrayList<>();
            pending.put(key, tasks);
        }
        tasks.add(task);
        return added;
    }

    /** Moves the tasks waiting under from to key to, so that to's fetch settles them. */
    final void link(String from, String to) {
        List<RequestTask> tasks = pending.remove(from);
        if (tasks != null) {
            for (RequestTask task : tasks) {
                track(to, task);
            }
        }
    }

    final List<RequestTask> take(Object key) {
        List<RequestTask> tasks = pending.remove(key);
        return tasks != null ? tasks : Collections.<RequestTask>emptyList();
    }

    final void complete(Object key) {
        for (RequestTask task : take(key)) {
            task.finish();
        }
    }

    final void fail(Object key) {
        for (RequestTask task : take(key)) {
            task.fail();
        }
    }
}
