package unnamed;

import android.net.Uri;

import java.net.URL;
import java.util.Locale;

/**
 * A request to the news backend for the user of endpoint: buildUrl starts its URL at the news
 * feed host with the query every request carries.
 */
public abstract class FeedRequestBase {
    protected final UserEndpoint endpoint;

    protected FeedRequestBase(UserEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    /** The news feed host's scheme, authority and path, then features, uid, ac and lang. */
    protected final Uri.Builder buildUrl() {
        URL host = endpoint.feedState.newsFeedUrl;
        return new Uri.Builder().scheme(host.getProtocol()).encodedAuthority(host.getAuthority())
                .encodedPath(host.getPath())
                .appendQueryParameter("features", String.valueOf(endpoint.flags))
                .appendQueryParameter("uid", endpoint.userId)
                .appendQueryParameter("ac", AppUtils.getAuthCode())
                .appendQueryParameter("lang", AppUtils.formatLocale(Locale.getDefault()));
    }
}
