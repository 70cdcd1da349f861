/*
 * Runs when the batching delay posted by SyncCoordinator ends, and turns the basic-data requests
 * gathered under one batch key into fetches. It collects the distinct labels, then sends each
 * label's tasks either to the schedule sync or to a delayed per-label fetch.
 */
package unnamed;

import java.util.HashSet;

final class BatchFlushTask implements Runnable {
    final SyncCoordinator owner;
    final String batchKey;

    BatchFlushTask(SyncCoordinator owner, String batchKey) {
        this.owner = owner;
        this.batchKey = batchKey;
    }

    @Override
    public final void run() {
        // Cleared first so the scheduleDelayed calls below see no pending batch and do not link
        // label keys back into the batch being drained.
        owner.pendingBatch = null;
        
        // A set, so a label queued more than once is handled once; its size is the distinct-label
        // count tested below.
        HashSet<String> ids = new HashSet<>();
        for (RequestTask task : owner.store.take(batchKey)) {
            BasicDataRequest bdr = (BasicDataRequest) task;
            ids.add(bdr.label);
        }
        for (String label : ids) {
            String key = DateFormatter.join("bas", label);
            for (RequestTask task : owner.store.take(key)) {
                // Above 12 distinct labels every task goes to the schedule sync instead of a
                // per-label delayed fetch: 13 labels choose scheduleSync, 12 or fewer choose
                // scheduleDelayed.
                if (ids.size() > 12L) {
                    owner.scheduleSync(task);
                } else {
                    owner.scheduleDelayed(label, task);
                }
            }
        }
    }
}
