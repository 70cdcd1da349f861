package unnamed;

/**
 * An HTTP proxy: host and port.
 */
public final class ProxyConfig2 {
    public final String host;
    public final int port;

    public ProxyConfig2(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
