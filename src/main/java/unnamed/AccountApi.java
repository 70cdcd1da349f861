/*
 * Sends account requests through a network client and hands each JSON reply to a response handler,
 * which reports to the caller's callback. The feed load parameters are kept in a public field for
 * other code to read.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;

public class AccountApi {
    private static final String TAG = AccountApi.class.getSimpleName();
    public final FeedLoadParams accountTask;
    private final NetworkClient httpClient;

    public AccountApi(NetworkClient networkClient, FeedLoadParams feedLoadParams) {
        this.httpClient = networkClient;
        this.accountTask = feedLoadParams;
    }

    /**
     * Copies only the scheme, authority and path of the URL, so any query or fragment is dropped
     * and callers append their own segments and parameters.
     */
    public static Uri.Builder buildBaseUri(URL url) {
        return new Uri.Builder().scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath());
    }

    public final void fetchAccount(JsonRequest jsonRequest, AccountCallback accountCallback) {
        this.httpClient.send(jsonRequest, new AccountResponseHandler(this, accountCallback));
    }
}
