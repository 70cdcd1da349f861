package unnamed;

/**
 * Told when a server's certificate or host name fails the check.
 */
interface CertificateErrorListener {
    void onCertificateError();
}
