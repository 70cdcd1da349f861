package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the highest count among all counters with a non-zero count and posts a
 * {@link CountEvent} whenever that maximum changes.
 */
public final class ActiveCounter {
    /**
     * Holds only counters with a non-zero count, so idle counters never affect the maximum.
     */
    private static Set<ActiveCounter> instances = new HashSet<ActiveCounter>();
    public int count = 0;

    private static int maxCount() {
        int total = 0;
        for (ActiveCounter counter : instances) {
            total = Math.max(total, counter.count);
        }
        return total;
    }

    public final void setCount(int count) {
        if (count != this.count) {
            // The maximum is compared before and after the change. For example, with counts 3 and
            // 5, dropping the 5 to 0 posts 3. Nothing is posted while another counter still holds
            // the maximum.
            int old = maxCount();
            this.count = count;
            if (this.count == 0) {
                instances.remove(this);
            } else {
                instances.add(this);
            }
            int mine = maxCount();
            if (mine != old) {
                EventBus.post(new CountEvent(mine, (byte) 0));
            }
        }
    }
}
