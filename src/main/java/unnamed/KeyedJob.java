/*
 * Groups queued items by tag. enqueue appends to the tag's list and schedules a job only when it
 * creates that list. onRunJob walks the list under a shared lock and calls onItem for each item.
 * The list stays registered until the job finds no more items, so items appended while it runs are
 * still processed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Vector;

/**
 * Runs the items queued under a tag one after another; if an item fails, the remaining ones are queued again.
 */
public abstract class KeyedJob extends BackgroundJob {

    private static final Object lock = new Object();
    /**
     * Maps each tag to its pending items; it is read and changed only while holding lock.
     */
    private static final HashMap<String, Vector<QueuedItem>> pendingJobs = new HashMap<>();

    public abstract void onItem(QueuedItem item, int index, int total);

    public static void enqueue(final String tag, QueuedItem queuedItem, final JobFailureCallback callback) {
        final Vector<QueuedItem> vector = new Vector<QueuedItem>();
        synchronized (KeyedJob.lock) {
            final Vector<QueuedItem> list = KeyedJob.pendingJobs.get(tag);
            // A list already exists, so a job for this tag is already scheduled or running and
            // will reach the appended item; no second schedule is made.
            if (list != null) {
                list.add(queuedItem);
                return;
            }
            vector.add(queuedItem);
            KeyedJob.pendingJobs.put(tag, vector);
        }
        // Scheduling happens outside the lock. If it throws IllegalStateException, the tag's list
        // is dropped and the callback, when given, hears of it.
        AppServices.getTaskGate().post(() -> {
            try {
                new JobRequestBuilder(tag).startNow().build().schedule();
            } catch (IllegalStateException ex) {
                synchronized (KeyedJob.lock) {
                    // The two-argument remove drops the mapping only if it is still this vector,
                    // so a newer list for the tag is left alone.
                    KeyedJob.pendingJobs.remove(tag, vector);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    protected final JobResult onRunJob(final JobParams jobParams) {
        int index = 0;
        Vector<QueuedItem> vector = null;
        while (true) {
            int size;
            QueuedItem element;
            int next;
            synchronized (KeyedJob.lock) {
                if (vector == null) {
                    vector = KeyedJob.pendingJobs.get(jobParams.getTag());
                }
                size = vector.size();
                // The size is read again under the lock on each pass, so the tag is removed only
                // after every item appended so far has been given to onItem.
                if (index >= size) {
                    KeyedJob.pendingJobs.remove(jobParams.getTag());
                    return JobResult.SUCCESS;
                }
                element = vector.get(index);
                next = index + 1;
            }
            try {
                this.onItem(element, index, size);
                index = next;
            } catch (Exception e) {
                synchronized (KeyedJob.lock) {
                    final String tag = jobParams.getTag();
                    KeyedJob.pendingJobs.remove(tag);
                    int remaining = vector.size();
                    // Starting at next skips the failed item: it is dropped, and only the items
                    // after it are queued again, which schedules a fresh job for the tag.
                    for (int i = next; i < remaining; ++i) {
                        KeyedJob.enqueue(tag, vector.get(i), null);
                    }
                }
                throw e;
            }
        }
    }
}
