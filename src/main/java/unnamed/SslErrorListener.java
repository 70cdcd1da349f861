package unnamed;

/**
 * Hears that a server certificate failed the check on a download's TLS connection
 * (SslErrorFlag notes it, so that the download reports an SSL error).
 */
interface SslErrorListener {
    void onCertificateError();
}
