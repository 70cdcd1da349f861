package unnamed;

/**
 * Posted when the OBML session's load flags or display size change; session tells which.
 */
public final class DataHolder2 {
    public final Session session;

    DataHolder2(Session session, byte unused) {
        this.session = session;
    }
}
