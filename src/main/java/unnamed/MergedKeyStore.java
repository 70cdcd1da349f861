package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;

/**
 * Exposes KeyStore's protected constructor so a custom KeyStoreSpi can be wrapped.
 */
final class MergedKeyStore extends KeyStore {

    MergedKeyStore(KeyStoreSpi spi, Provider provider, String type) {
        super(spi, provider, type);
    }
}
