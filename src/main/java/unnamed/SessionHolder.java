/*
 * Holds one Session and never changes it. The byte constructor argument is never read.
 */
package unnamed;

public class SessionHolder {
    public final Session session;

    private SessionHolder(Session session) {
        this.session = session;
    }

    SessionHolder(Session session, byte ignored) {
        this(session);
    }
}
