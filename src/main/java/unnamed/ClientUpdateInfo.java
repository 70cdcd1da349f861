/*
 * Immutable flag-and-message value; the no-argument form yields a disabled entry with a null
 * message.
 */
package unnamed;

public final class ClientUpdateInfo {
    public final boolean enabled;
    public final String message;

    ClientUpdateInfo() {
        this(false, null);
    }

    ClientUpdateInfo(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }
}
