package unnamed;

/**
 * Posted once a new tab with an empty history has been opened.
 */
public class TabOpenedEvent {
    public final Tab tab;

    public TabOpenedEvent(Tab tab) {
        this.tab = tab;
    }
}
