package unnamed;

/**
 * An HTTP proxy: host and port.
 */
public final class ProxyConfig {
    public final String host;
    public final int port;

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
