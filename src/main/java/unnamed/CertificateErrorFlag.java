/*
 * Records whether a certificate error was reported by setting a flag when notified.
 */
package unnamed;

final class CertificateErrorFlag implements CertificateErrorListener
{
    boolean certificateError;

    @Override
    public final void onCertificateError() {
        certificateError = true;
    }
}
