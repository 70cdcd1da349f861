package unnamed;

/**
 * Posted when a session starts (started true) or ends: listeners track the user's activity by it.
 */
public final class SessionEvent {
    public final boolean started;

    public SessionEvent(boolean started) {
        this.started = started;
    }
}
