package unnamed;

/** A mode toggled on (enabled) or off. */
public final class ModeEvent {
    public final boolean enabled;

    public ModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
