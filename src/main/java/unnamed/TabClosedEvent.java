package unnamed;

/**
 * Posted when a tab has been closed and removed from the tab manager.
 */
public final class TabClosedEvent extends TabNoArgEvent {

    public TabClosedEvent(Tab tab) {
        super(tab);
    }
}
