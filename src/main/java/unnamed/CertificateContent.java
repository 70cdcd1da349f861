/*
 * Fills a dialog body with the details of one SSL certificate: who it was issued to, who issued
 * it, and the dates it is valid between. The dialog calls inflateInto, which inflates the
 * certificate layout straight into the parent and then fills three text views from the held
 * certificate.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CertificateContent implements CustomViewInflater {
	final SslCertificate certificate;

	public CertificateContent(SslCertificate certificate) {
		this.certificate = certificate;
	}

	@Override
	public void inflateInto(OperaDialog dialog, LayoutInflater inflater, ViewGroup parent) {
		SslCertificate cert = certificate;
		Context ctx = parent.getContext();
		// Inflating with a parent attaches the layout and returns the parent itself, so the
		// lookups below search the whole parent.
		ViewGroup container = (ViewGroup) inflater.inflate(R.layout.ssl_certificate_content, parent);
		Resources res = ctx.getResources();

		SslCertificate.DName issuedTo = cert.getIssuedTo();
		// A null subject or issuer leaves its text view as the layout set it; the format string
		// gets the common, organization and unit names in that order.
		if(issuedTo != null) {
			((TextView) container.findViewById(R.id.certificate_issued_to)).setText(
					res.getString(R.string.certificate_subject,
							issuedTo.getCName(),
							issuedTo.getOName(),
							issuedTo.getUName()));
		}

		SslCertificate.DName issuedBy = cert.getIssuedBy();
		if(issuedBy != null) {
			((TextView) container.findViewById(R.id.certificate_issued_by)).setText(
					res.getString(R.string.certificate_subject,
							issuedBy.getCName(),
							issuedBy.getOName(),
							issuedBy.getUName()));
		}

		Date expire = cert.getValidNotAfterDate();
		Date issued = cert.getValidNotBeforeDate();
		TextView thru = (TextView) container.findViewById(R.id.certificate_validity_date);
		// Both dates print as a four-digit year, month and day joined by hyphens, in the default
		// time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		thru.setText(res.getString(R.string.certificate_validity, dateFormat.format(issued), dateFormat.format(expire)));
	}
}
