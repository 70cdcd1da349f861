package unnamed;

/**
 * Posted once the browser has started, so caches fed by history can refresh.
 */
public final class StartupEvent {
    /** The browser was already up: nothing to time. */
    public final boolean alreadyStarted;
    /** Only the UI started (the core was running). */
    public final boolean uiOnly;

    public StartupEvent(boolean alreadyStarted, boolean uiOnly) {
        this.alreadyStarted = alreadyStarted;
        this.uiOnly = uiOnly;
    }
}
