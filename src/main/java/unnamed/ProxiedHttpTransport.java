/*
 * Transport that opens its connections through the given Proxy and adds two request headers. It
 * reports a 504 status as a network failure.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

final class ProxiedHttpTransport extends BaseTransport {
    private final Proxy proxy;

    ProxiedHttpTransport(BaseHttpRequest request, Proxy proxy, String userAgent, TransportCallback callback) {
        super(request, userAgent, callback);
        this.proxy = proxy;
    }

    @Override
    protected final HttpConnection openConnection(final URL url) throws IOException {
        HttpConnection conn = HttpConnection.open(url, proxy);

        // Applies to HTTPS only. The socket factory comes from the CertificateStores key store,
        // and if the key store or the SSL context is null, the connection keeps its default
        // factory.
        if (conn.connection instanceof HttpsURLConnection) {
            CertificateStores stores = CertificateStores.getInstance();
            KeyStore s = stores.keyStores.getKeyStore();
            if (s != null) {
                SSLContext ctx = stores.createSslContext(s);
                if (ctx != null) {
                    conn.setSocketFactory(ctx.getSocketFactory());
                }
            }
        }

        return conn;
    }

    @Override
    protected final void addHeaders() {
        super.addHeaders();
        // Called after super.addHeaders, so these two headers are added on top of the base ones.
        addHeader("x-requested-with", "XMLHttpRequest");
        addHeader("x-opera-client-cache", "1");
    }

    @Override
    protected final boolean handleStatus(int code) {
        // A 504 sets statusText, reports NETWORK_ERROR with a false host flag and returns true;
        // every other code returns false.
        if (code == 504) {
            statusText = "Gateway timeout";
            callback.onFailure(ErrorCode.NETWORK_ERROR, false);
            return true;
        }

        return false;
    }
}
