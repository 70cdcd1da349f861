package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Supplies the callbacks that TrustMethodFinder hooks in place of the platform checkServerTrusted.
 * A chain fully issued by trustedCertificate is accepted directly; any other chain goes to the
 * method TrustMethodFinder returned.
 */
class TrustManagerWrapper {

    private static volatile X509Certificate trustedCertificate = null;

    private TrustManagerWrapper()
            throws ReflectiveLookupException {
        // Construction succeeds only on a legacy VM and only if the hook was installed.
        if (!DeviceEnv.isLegacyVm())
            throw new ReflectiveLookupException();

        if (TrustMethodFinder.checkServerTrustedMethod == null)
            throw new ReflectiveLookupException();
    }

    /**
     * Returns null when the constructor's conditions are not met.
     */
    static TrustManagerWrapper tryCreate() {
        TrustManagerWrapper instance = null;
        try {
            instance = new TrustManagerWrapper();
        } catch (ReflectiveLookupException ignored) {
        }
        return instance;
    }

    /**
     * TrustMethodFinder finds this method by name and parameter types, so renaming it or changing
     * its signature breaks the hook.
     */
    @FactoryMarker
    public List<X509Certificate> checkServerTrustedNew(
            X509Certificate[] chain, String authType, String host)
            throws CertificateException {
        List<X509Certificate> ret;
        if (isChainIssuedByTrusted(chain)) {
            // The list returned is backed by the caller's array.
            ret = Arrays.asList(chain);
        } else {
            try {
                // noinspection unchecked
                ret = (List<X509Certificate>)
                        TrustMethodFinder.checkServerTrustedMethod
                                .invoke(this, chain, authType, host);
            } catch (IllegalAccessException ex) {
                throw new CertificateException(
                        "Unable to invoke checkServerTrusted");

            } catch (InvocationTargetException ex) {
                // If a CertificateException occurs it will be nested inside an
                // InvocationTargetException. We want to retain the special
                // semantics of a CertificateException - so unbox here and
                // throw, wrapping any other cause in a CertificateException

                Throwable cause = ex.getCause();
                if (cause instanceof CertificateException) {
                    throw (CertificateException) cause;
                }
                throw new CertificateException(cause);
            }
        }
        return ret;
    }

    /**
     * Returns false when no certificate is set. Otherwise every certificate must name the trusted
     * subject as issuer and carry a valid signature under its key. An empty chain passes.
     */
    private static boolean isChainIssuedByTrusted(X509Certificate[] chain)
            throws CertificateException {
        boolean ret = false;
        // A single read of the volatile field, so one certificate is used for the whole loop even
        // if another thread replaces it.
        X509Certificate trusted = trustedCertificate;
        if (trusted != null) {
            ret = true;
            for (X509Certificate certificate : chain) {
                X500Principal issuer = certificate.getIssuerX500Principal();
                // An issuer mismatch returns false and leads to the default check, but a bad
                // signature throws and rejects the chain outright.
                if (issuer == null || !issuer.equals(
                        trusted.getSubjectX500Principal())) {
                    ret = false;
                    break;
                }
                try {
                    certificate.verify(trusted.getPublicKey());
                } catch (CertificateException ex) {
                    throw ex;
                } catch (GeneralSecurityException ex) {
                    throw new CertificateException(ex);
                }
            }
        }
        return ret;
    }

    /**
     * Passing null turns the shortcut off, so every chain goes through the default check.
     */
    static void setTrustedCertificate(X509Certificate certificate) {
        trustedCertificate = certificate;
    }

    /**
     * The two-argument counterpart of checkServerTrustedNew, found by name in TrustMethodFinder
     * and bound by the same rule.
     */
    @FactoryMarker
    public void checkServerTrustedOld(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (!isChainIssuedByTrusted(chain)) {
            try {
                TrustMethodFinder.checkServerTrustedMethod
                        .invoke(this, chain, authType);
            } catch (IllegalAccessException ex) {
                throw new CertificateException(
                        "Unable to invoke checkServerTrusted");

            } catch (InvocationTargetException ex) {
                // If a CertificateException occurs it will be nested inside an
                // InvocationTargetException. We want to retain the special
                // semantics of a CertificateException - so unbox here and
                // throw, wrapping any other cause in a CertificateException

                Throwable cause = ex.getCause();
                if (cause instanceof CertificateException) {
                    throw (CertificateException) cause;
                }
                throw new CertificateException(cause);
            }
        }
    }
}
