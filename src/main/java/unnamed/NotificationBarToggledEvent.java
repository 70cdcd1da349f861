package unnamed;

/**
 * Posted when the user turns the favorites notification bar on or off; enabled is the new state.
 */
public class NotificationBarToggledEvent {
    public final boolean enabled;

    public NotificationBarToggledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
