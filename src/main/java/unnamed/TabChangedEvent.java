package unnamed;

/**
 * Posted when the current tab changed.
 */
public class TabChangedEvent {
    public final Tab tab;

    public TabChangedEvent(Tab tab) {
        this.tab = tab;
    }
}
