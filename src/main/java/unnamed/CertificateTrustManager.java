package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

/**
 * Checks a download's server: the platform's check passes, and so does a certificate the user
 * accepted for the host, or anything when insecure connections are allowed. A failure is told to
 * the listener, so that it is reported as a certificate error.
 */
final class CertificateTrustManager implements X509TrustManager, HostnameVerifier {
    private final TrustManagerProvider provider;
    private final CertificateErrorListener listener;
    private final String host;
    private final boolean allowInsecure;

    CertificateTrustManager(TrustManagerProvider provider, CertificateErrorListener listener, String host, boolean allowInsecure) {
        this.provider = provider;
        this.listener = listener;
        this.host = host;
        this.allowInsecure = allowInsecure;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (provider.platform == null) {
            throw new CertificateException("No trust manager");
        }
        provider.platform.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            if (provider.platform == null) {
                throw new CertificateException("No trust manager");
            }
            provider.platform.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (!allowInsecure && (chain.length == 0 || !provider.isAccepted(host, chain[0]))) {
                listener.onCertificateError();
                throw e;
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return provider.platform != null ? provider.platform.getAcceptedIssuers() : new X509Certificate[0];
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        if (allowInsecure || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return true;
        }
        try {
            Certificate[] peer = session.getPeerCertificates();
            if (peer.length > 0 && peer[0] instanceof X509Certificate && provider.isAccepted(host, (X509Certificate) peer[0])) {
                return true;
            }
        } catch (SSLPeerUnverifiedException e) {
            // Falls through to the failure.
        }
        listener.onCertificateError();
        return false;
    }
}
