package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's certificate check plus the certificates the user accepted anyway, per host.
 */
final class TrustManagerProvider {
    private static TrustManagerProvider instance;

    final Object lock = new Object();
    /** Guarded by lock. */
    final Map<String, Set<X509Certificate>> certificates = new HashMap<>();
    final X509TrustManager platform;

    private TrustManagerProvider() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            // No platform check: only accepted certificates pass.
        }
        platform = found;
    }

    static synchronized TrustManagerProvider getInstance() {
        if (instance == null) {
            instance = new TrustManagerProvider();
        }
        return instance;
    }

    final boolean isAccepted(String host, X509Certificate certificate) {
        synchronized (lock) {
            Set<X509Certificate> accepted = certificates.get(host);
            return accepted != null && accepted.contains(certificate);
        }
    }
}
