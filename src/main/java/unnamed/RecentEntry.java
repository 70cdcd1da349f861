package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * How often a favorite (by its uuid) was opened, and when last.
 */
final class RecentEntry {
    final String id;
    final AtomicInteger count;
    final AtomicLong lastUsed;

    RecentEntry(String id, int count, long lastUsed) {
        this.id = id;
        this.count = new AtomicInteger(count);
        this.lastUsed = new AtomicLong(lastUsed);
    }

    void setLastUsed(long time) {
        lastUsed.set(time);
    }
}
