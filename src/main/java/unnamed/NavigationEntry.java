/*
 * Records one page visit: its kind, how it was reached, start and end times, counted events and a
 * flag. copy() keeps kind, trigger and committed but restarts the time and clears endTime,
 * eventCount and flagged; markEnded() keeps the first end time.
 */
package unnamed;

public class NavigationEntry {

    public final PageKind kind;

    NavigationTrigger trigger;

    final long time = System.currentTimeMillis();

    Long endTime;

    int eventCount;

    boolean flagged;

    boolean committed;

    public NavigationEntry(PageKind kind) {
        this.kind = kind;
        this.trigger = NavigationTrigger.Empty;
    }

    NavigationEntry(PageKind kind, NavigationTrigger trigger) {
        this.kind = kind;
        this.trigger = trigger;
    }

    final NavigationEntry copy() {
        NavigationEntry copy = new NavigationEntry(kind, trigger);
        copy.committed = committed;
        return copy;
    }

    public final void markEnded() {
        if (endTime == null) {
            endTime = System.currentTimeMillis();
        }
    }
}
