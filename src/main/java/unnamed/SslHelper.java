package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL for proxied connections: trusts the platform's CA store plus the certificates the user
 * accepted for a host (TrustManagerProvider).
 */
final class SslHelper {
    private static SslHelper instance;

    final KeyStores keyStores = new KeyStores();

    static synchronized SslHelper getInstance() {
        if (instance == null) {
            instance = new SslHelper();
        }
        return instance;
    }

    /** An SSL context trusting the given store, or null when it cannot be built. */
    SSLContext createContext(KeyStore keyStore) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    static final class KeyStores {
        private KeyStore systemStore;

        /**
         * The accepted certificates (writable) merged over the platform's CA store (read only);
         * null when the platform has no such store.
         */
        synchronized KeyStore loadKeyStore() {
            try {
                if (systemStore == null) {
                    KeyStore store = KeyStore.getInstance("AndroidCAStore");
                    store.load(null, null);
                    systemStore = store;
                }
                // Loading the merged view loads the (empty) primary; entries then go there.
                KeyStore accepted = MergedKeyStoreSpi.merge(KeyStore.getInstance(KeyStore.getDefaultType()), systemStore);
                accepted.load(null, null);
                TrustManagerProvider provider = TrustManagerProvider.getInstance();
                synchronized (provider.lock) {
                    int n = 0;
                    for (Set<X509Certificate> certificates : provider.certificates.values()) {
                        for (X509Certificate certificate : certificates) {
                            accepted.setCertificateEntry("accepted:" + n++, certificate);
                        }
                    }
                }
                return accepted;
            } catch (GeneralSecurityException | IOException e) {
                return null;
            }
        }
    }
}
