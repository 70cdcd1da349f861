package unnamed;

/**
 * Posted whenever the number of open tabs changes.
 */
public final class TabCountEvent {
    public final int count;

    public TabCountEvent(int count) {
        this.count = count;
    }
}
