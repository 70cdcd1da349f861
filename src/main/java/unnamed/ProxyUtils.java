package unnamed;

import android.os.Build;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

/**
 * The device's own proxy settings: the proxy to use for a download, and the default proxy that the
 * web views fall back to.
 */
final class ProxyUtils {

    private ProxyUtils() {
    }

    /** Whether the web view reads its proxy from the http(s).proxyHost/Port system properties. */
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The proxy the system chooses for the URL, or Proxy.NO_PROXY. */
    static Proxy selectProxy(String url) {
        try {
            List<Proxy> proxies = ProxySelector.getDefault().select(new URI(url));
            for (Proxy proxy : proxies) {
                if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
                    return proxy;
                }
            }
        } catch (Exception e) {
            // an URL the selector cannot take goes direct
        }
        return Proxy.NO_PROXY;
    }

    /** The system's HTTP proxy, or null when there is none. */
    static ProxyConfig fetchConfig() {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) {
            return null;
        }
        try {
            return new ProxyConfig(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        } catch (NumberFormatException e) {
            return new ProxyConfig(host, 80);
        }
    }
}
