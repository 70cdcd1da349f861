package unnamed;

/**
 * Posted when Facebook notifications are turned on or off, so that settings showing the switch
 * refresh it.
 */
public final class StateChangedEvent extends FacebookNotificationsEvent {
    public final boolean enabled;

    public StateChangedEvent(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }
}
