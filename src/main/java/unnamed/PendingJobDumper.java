/*
 * Reports a job failure by sending the whole pending-job queue to the crash reporter. It reads the
 * pending set from DatabaseManager once and counts how many jobs share each job key. It then
 * writes a summary line, one line per key, and one line per job with its fail count and scheduled
 * time. The text is sent wrapped in a MessageException.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class PendingJobDumper implements JobFailureCallback {
    PendingJobDumper() {
    }

    PendingJobDumper(byte unused) {
        this();
    }

    @Override
    public final void onFailure() {
        Map<String, Integer> counts = new HashMap();
        Set<StoredItem> items = DatabaseManager.getInstance().getPendingJobs();
        for (StoredItem item : items) {
            String key = item.job.key;
            Integer value = counts.get(key);
            // A key seen for the first time starts at 1, so keys a, a, b end as a=2 and b=1; the
            // HashMap returns the keys in no set order.
            counts.put(key, value == null ? Integer.valueOf(1) : value + 1);
        }
        StringBuilder list = new StringBuilder();
        list.append(String.format("%3d pending jobs:", new Object[]{Integer.valueOf(items.size())}));
        for (String name : counts.keySet()) {
            list.append(String.format("\n* %3d with key %s", new Object[]{counts.get(name), name}));
        }
        list.append("\nAll jobs:");
        for (StoredItem item : items) {
            // scheduledAt is read as epoch milliseconds and printed through Date.toString in the
            // default time zone.
            list.append(String.format("\n- %s: fail count: %6d, scheduled at: %s", new Object[]{item.toString(), Integer.valueOf(item.failCount), new Date(item.scheduledAt).toString()}));
        }
        CrashReporter.reportException(new MessageException(list.toString()));
    }
}
