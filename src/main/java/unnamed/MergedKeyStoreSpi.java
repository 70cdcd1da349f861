package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Read operations look in the primary store first and fall back to the secondary. Writes, load and
 * store touch only the primary, so the secondary is read-only through this view.
 */
final class MergedKeyStoreSpi extends KeyStoreSpi {

    private KeyStore primaryStore;
    private KeyStore secondaryStore;

    private MergedKeyStoreSpi(KeyStore primaryStore, KeyStore secondaryStore) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }

    /**
     * The merged store reports the primary store's provider and type.
     */
    static KeyStore merge(KeyStore primaryStore, KeyStore secondaryStore) {
        return new MergedKeyStore(
                new MergedKeyStoreSpi(primaryStore, secondaryStore),
                primaryStore.getProvider(), primaryStore.getType());
    }

    /**
     * An alias present in both stores is returned twice, once from each store.
     */
    @Override
    public final Enumeration<String> engineAliases() {
        try {
            return new ConcatEnumeration<>(primaryStore.aliases(),
                    secondaryStore.aliases());
        } catch (KeyStoreException ex) {
            // KeyStore methods throw KeyStoreException when a store is not loaded, which this
            // interface cannot declare, so it is rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean engineContainsAlias(String alias) {
        try {
            return primaryStore.containsAlias(alias) ||
                    secondaryStore.containsAlias(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only primary entries can be deleted; an alias that exists only in the secondary store throws
     * KeyStoreException.
     */
    @Override
    public final void engineDeleteEntry(String alias)
            throws KeyStoreException {
        if (primaryStore.containsAlias(alias)) {
            primaryStore.deleteEntry(alias);
        } else {
            throw new KeyStoreException();
        }
    }

    @Override
    public final Certificate engineGetCertificate(String alias) {
        try {
            // An alias in both stores resolves to the primary entry, and the secondary entry stays
            // hidden.
            return primaryStore.containsAlias(alias) ?
                    primaryStore.getCertificate(alias) :
                    secondaryStore.getCertificate(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final String engineGetCertificateAlias(Certificate certificate) {
        try {
            // The primary store's alias wins when the same certificate is in both stores.
            String ret = primaryStore.getCertificateAlias(certificate);
            if (ret == null) {
                ret = secondaryStore.getCertificateAlias(certificate);
            }
            return ret;
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Certificate[] engineGetCertificateChain(String alias) {
        try {
            return primaryStore.containsAlias(alias) ?
                    primaryStore.getCertificateChain(alias) :
                    secondaryStore.getCertificateChain(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Date engineGetCreationDate(String alias) {
        try {
            return primaryStore.containsAlias(alias) ?
                    primaryStore.getCreationDate(alias) :
                    secondaryStore.getCreationDate(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Key engineGetKey(String alias, char[] password)
            throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            return primaryStore.containsAlias(alias) ?
                    primaryStore.getKey(alias, password) :
                    secondaryStore.getKey(alias, password);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean engineIsCertificateEntry(String alias) {
        try {
            return primaryStore.containsAlias(alias) ?
                    primaryStore.isCertificateEntry(alias) :
                    secondaryStore.isCertificateEntry(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean engineIsKeyEntry(String alias) {
        try {
            return primaryStore.containsAlias(alias) ?
                    primaryStore.isKeyEntry(alias) :
                    secondaryStore.isKeyEntry(alias);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only the primary store is loaded; the secondary must already be loaded or reads through it
     * throw.
     */
    @Override
    public final void engineLoad(InputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        primaryStore.load(stream, password);
    }

    @Override
    public final void engineSetCertificateEntry(String alias,
                                                Certificate certificate)
            throws KeyStoreException {
        primaryStore.setCertificateEntry(alias, certificate);
    }

    @Override
    public final void engineSetKeyEntry(String alias, Key key, char[] password,
                                        Certificate[] chain)
            throws KeyStoreException {
        primaryStore.setKeyEntry(alias, key, password, chain);
    }

    @Override
    public final void engineSetKeyEntry(String alias, byte[] key,
                                        Certificate[] chain)
            throws KeyStoreException {
        primaryStore.setKeyEntry(alias, key, chain);
    }

    @Override
    public final int engineSize() {
        try {
            // Sums both sizes, so an alias in both stores counts twice, matching engineAliases.
            return primaryStore.size() + secondaryStore.size();
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void engineStore(OutputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        try {
            primaryStore.store(stream, password);
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }
}
