package unnamed;

/**
 * Signals SSL error so that proper error will be reported.
 */
final class SslErrorFlag implements SslErrorListener {
    boolean sslError = false;

    private SslErrorFlag() {
    }

    SslErrorFlag(byte b) {
        this();
    }

    @Override
    public final void onCertificateError() {
        sslError = true;
    }
}
