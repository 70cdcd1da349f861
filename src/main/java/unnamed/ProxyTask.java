/*
 * HttpTask that connects through a given Proxy, adds two request headers after the base
 * preparation, and treats a 504 response as a network failure. For HTTPS connections it installs
 * the socket factory of an SSLContext built from SslHelper's key store, leaving the connection
 * unchanged when either the store or the context is null.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

final class ProxyTask extends HttpTask {
    private final Proxy proxy;

    ProxyTask(HttpRequest httpRequest, Proxy proxy, String origin, TaskListener listener) {
        super(httpRequest, origin, listener);
        this.proxy = proxy;
    }

    @Override
    protected final HttpConnection openConnection(URL url) throws IOException {
        HttpConnection httpConnection = HttpConnection.open(url, proxy);
        if (httpConnection.urlConnection instanceof HttpsURLConnection) {
            SslHelper sslHelper = SslHelper.getInstance();
            KeyStore keyStore = sslHelper.keyStores.loadKeyStore();
            if (keyStore != null) {
                SSLContext sslContext = sslHelper.createContext(keyStore);
                if (sslContext != null) {
                    httpConnection.setSocketFactory(sslContext.getSocketFactory());
                }
            }
        }
        return httpConnection;
    }

    @Override
    protected final boolean handleStatus(int responseCode) {
        // Returning true marks the code as handled after setting the message and reporting a
        // NETWORK failure; any other code is left to HttpTask.
        if (responseCode == 504) {
            errorMessage = "Gateway timeout";
            reporter.report(FailureType.NETWORK, false);
            return true;
        }

        return false;
    }

    @Override
    protected final void prepare() throws IOException {
        super.prepare();

        setHeader("x-requested-with", "XMLHttpRequest");
        setHeader("x-opera-client-cache", "1");
    }
}
