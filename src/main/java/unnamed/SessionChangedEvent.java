package unnamed;

/**
 * Posted when the OBML session's load flags or display size change; session tells which.
 */
public final class SessionChangedEvent {
    public final Session session;

    SessionChangedEvent(Session session, byte unused) {
        this.session = session;
    }
}
