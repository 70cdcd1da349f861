package unnamed;

/** The privacy prompt was closed: cancelled, or the level picked. */
public final class PrivacyHiddenEvent {
    public final boolean cancelled;
    public final int level;

    public PrivacyHiddenEvent(boolean cancelled, int level) {
        this.cancelled = cancelled;
        this.level = level;
    }
}
