/*
 * Wraps a news backend request so that, when an account event is given, its token is sent in the
 * authorization header. All three constructors keep the credentials and pass the rest to the base
 * request.
 */
package unnamed;

public final class AuthorizedRequest extends NewsBackendRequest {
	
	private final AccountEvent credentials;
	
	public AuthorizedRequest(AccountEvent credentials, String url) {
		super(url);
		this.credentials = credentials;
	}
	
	public AuthorizedRequest(AccountEvent credentials, String url, AuthToken allowed) {
		super(url, allowed, null, null);
		this.credentials = credentials;
	}
	
	public AuthorizedRequest(AccountEvent credentials, String url, String contentType, String body) {
		super(url, contentType, body);
		this.credentials = credentials;
	}

	@Override
	protected final void addHeaders(HttpRequestBuilder base) {
		super.addHeaders(base);
		// The base headers are added first; with null credentials the request goes out without
		// authorization.
		if (credentials != null) {
			base.addHeader("authorization", credentials.token);
		}
	}
}
