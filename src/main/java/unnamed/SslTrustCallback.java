/*
 * Applies the user's choice on a certificate error. Proceeding records the certificate under the
 * error URL's host in TrustManagerProvider and then lets the load continue; cancelling aborts it.
 */
package unnamed;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

final class SslTrustCallback implements SslDecisionCallback
{
    final SslError sslError;
    final SslErrorHandler handler;
    final BrowserViewClient client;
    
    SslTrustCallback(final BrowserViewClient client, final SslError sslError, final SslErrorHandler handler) {
        super();
        this.client = client;
        this.sslError = sslError;
        this.handler = handler;
    }
    
    @Override
    public final void proceed() {
        final TrustManagerProvider instance = TrustManagerProvider.getInstance();
        final String url = this.sslError.getUrl();
        final SslCertificate certificate = this.sslError.getCertificate();
        MainThread.prepare();
        // The X509 certificate is read from the SslCertificate's mX509Certificate field. If it is
        // missing or the host is empty, nothing is stored, but the request still proceeds.
        final X509Certificate x509Certificate = (X509Certificate)AppUtils.getField(certificate, "mX509Certificate");
        if (x509Certificate != null) {
            final String host = StringUtils.extractHost(url);
            if (!TextUtils.isEmpty(host)) {
                // Each host's set is created on first use under the provider's lock, and adding
                // the same certificate twice keeps one entry.
                synchronized (instance.lock) {
                    Set<X509Certificate> set;
                    if ((set = instance.certificates.get(host)) == null) {
                        set = new HashSet<X509Certificate>();
                        instance.certificates.put(host, set);
                    }
                    set.add(x509Certificate);
                }
            }
        }
        this.handler.proceed();
    }
    
    @Override
    public final void cancel() {
        this.handler.cancel();
    }
}
