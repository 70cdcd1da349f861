package unnamed;

/**
 * An HTTP proxy: host and port.
 */
public final class ProxyAddress {
    public final String host;
    public final int port;

    public ProxyAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
