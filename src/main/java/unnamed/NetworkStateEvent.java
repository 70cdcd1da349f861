/*
 * Immutable event, posted by PushTokenManager.updateEnabled, carrying whether push registration is
 * enabled.
 */
package unnamed;

public class NetworkStateEvent {
    public final boolean enabled;

    private NetworkStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    NetworkStateEvent(boolean enabled, byte unused) {
        this(enabled);
    }
}
