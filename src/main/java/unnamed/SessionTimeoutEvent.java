package unnamed;

/**
 * Event indicating that a user session has timed out.
 */
public class SessionTimeoutEvent {
    /**
     * Carries no data; posting it is the whole signal.
     */
    SessionTimeoutEvent() {
    }
}
