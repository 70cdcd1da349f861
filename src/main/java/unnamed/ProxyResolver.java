package unnamed;

/**
 * The device's own proxy, as ProxyManager applies it to the web views.
 */
final class ProxyResolver {

    private ProxyResolver() {
    }

    /** Whether the web view reads its proxy from the http(s).proxyHost/Port system properties. */
    static boolean usesSystemProperties() {
        return ProxyUtils.isSupported();
    }

    /** The system's HTTP proxy, or null when there is none. */
    static ProxyAddress resolve() {
        ProxyConfig config = ProxyUtils.fetchConfig();
        return config != null ? new ProxyAddress(config.host, config.port) : null;
    }
}
