package unnamed;

/**
 * Posted when a special page closes, with its navigation entry.
 */
public final class SpecialPageClosedEvent {
    public final NavigationEntry entry;

    public SpecialPageClosedEvent(NavigationEntry entry) {
        this.entry = entry;
    }
}
