package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class TabSelectedEvent {
    public final Tab tab;

    public TabSelectedEvent(Tab tab) {
        this.tab = tab;
    }
}
