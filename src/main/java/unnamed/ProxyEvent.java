package unnamed;

/**
 * Posted when the compression proxy's port is known: positive once it listens, otherwise it is
 * not available.
 */
public final class ProxyEvent {
    public final int port;

    public ProxyEvent(int port) {
        this.port = port;
    }
}
