package unnamed;

/** Posted when usage tracking is switched on or off. */
public final class TrackingStateEvent {
    public final boolean enabled;

    public TrackingStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
