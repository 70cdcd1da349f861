package unnamed;

/**
 * Asks the main activity to close a tab; without one, the current tab.
 */
public class CloseTabEvent {
    public final Tab tab;

    public CloseTabEvent(Tab tab) {
        this.tab = tab;
    }

    /** Closes the current tab. */
    public CloseTabEvent(byte unused) {
        this((Tab) null);
    }
}
