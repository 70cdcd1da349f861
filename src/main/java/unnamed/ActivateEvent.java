package unnamed;

/**
 * Asks the main activity to come back to a fresh state; reuseLastMode opens a new tab in the privacy mode last used.
 */
public class ActivateEvent {
    public final boolean reuseLastMode;

    public ActivateEvent(boolean reuseLastMode) {
        this.reuseLastMode = reuseLastMode;
    }
}
