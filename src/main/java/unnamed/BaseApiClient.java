/*
 * Base for API clients: builds a URI from the config's news feed host, adding the common query
 * parameters features, uid, ac and lang that every request carries.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;
import java.util.Locale;

abstract class BaseApiClient {
	
	protected final HostConfig session;
	protected String authCode;
	
	protected BaseApiClient(HostConfig config) {
		this.session = config;
	}
	
	protected final Uri.Builder buildBaseUri() {
		// Read anew on each build, so authCode always holds the value sent with the most recent
		// URI.
		authCode = AppUtils.getAuthCode();
		URL endpoint = session.endpoint.newsFeedHost;
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(endpoint.getProtocol())
				.encodedAuthority(endpoint.getAuthority())
				.encodedPath(endpoint.getPath())
				.appendQueryParameter("features", String.valueOf(session.features))
				.appendQueryParameter("uid", session.userId)
				.appendQueryParameter("ac", authCode)
				.appendQueryParameter("lang", AppUtils.formatLocale(Locale.getDefault()));
		return builder;
	}
}
