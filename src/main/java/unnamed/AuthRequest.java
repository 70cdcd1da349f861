/*
 * Sends a login GET request carrying the account headers and turns the reply into the fragment's
 * next login step. A redirect whose URI fragment handleRedirect accepts ends the request. Any
 * other redirect is resolved against the request URL and loaded in the web view, and a
 * non-redirect reply reloads the same URL there. Each callback first checks that
 * fragment.authRequest still points to this object, so a request replaced by setAuthRequest or
 * dropped by resetLogin changes nothing. Requests are never retried.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

final class AuthRequest extends HttpRequest {
    final SyncLoginFragment fragment;

    AuthRequest(SyncLoginFragment fragment, String url) {
        super(url, HttpTrafficType.GET);
        this.fragment = fragment;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder b) {
        super.prepareRequest(b);
        // Every header from AccountUrls.getHeaders is added after the base preparation, so this
        // request carries the same headers that onResponseBody later passes to the web view.
        for (Map.Entry<String, String> entry : AccountUrls.getHeaders().entrySet()) {
            b.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A failure of the current request shows its message and resets the login.
     */
    @Override
    protected final void onFailure(boolean timeout, String message) {
        if (this.fragment.authRequest == this) {
            this.fragment.authRequest = null;
            this.fragment.showToast(message);
            this.fragment.resetLogin();
        }
    }

    @Override
    protected final boolean shouldRetry() {
        return false;
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders responseHeaders) {
        // A request that is no longer current returns true at once and leaves the fragment
        // untouched.
        if (this.fragment.authRequest != this) {
            return true;
        }
        // Integer division keeps only the hundreds digit, so every status from 300 to 399 counts
        // as a redirect, e.g. 302 / 100 = 3.
        if (responseHeaders.getStatusCode() / 100 == 3) {
            String location = responseHeaders.getHeader("Location");
            if (!TextUtils.isEmpty(location)) {
                this.fragment.authRequest = null;
                // authRequest was cleared just above, so setAuthRequest has nothing to cancel and
                // simply submits a fresh copy for the same URL.
                if (location.equals(url)) {
                    this.fragment.setAuthRequest(new AuthRequest(this.fragment, url));
                    return true;
                }
                Uri locationUri = Uri.parse(location);
                String payload = locationUri.getFragment();
                // A location with no fragment, or one that handleRedirect rejects, is resolved
                // against the request URL and opened in the web view without extra headers.
                if (payload == null || !this.fragment.handleRedirect(payload)) {
                    Uri base = StringUtils.resolveUrl(url, locationUri);
                    if (base != null) {
                        this.fragment.loadUrl(base.toString(), null);
                        return true;
                    }
                    // If the location cannot be resolved, the request becomes current again and
                    // false is returned, so onResponseBody or onFailure can still act on it.
                    this.fragment.authRequest = this;
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders responseHeaders) {
        // Any other response opens the same URL in the web view with the account headers.
        if (this.fragment.authRequest == this) {
            this.fragment.authRequest = null;
            this.fragment.loadUrl(url, AccountUrls.getHeaders());
        }
        return true;
    }
}
