/*
 * Runs after a token lookup. On success it adds the token to the prepared URL and hands the fetch
 * to the client's store with the original callback; on failure it passes the reason and code on
 * unchanged.
 */
package unnamed;

import android.net.Uri;

import com.opera.android.hub.internal.cricket.authapi.auth.Auth;

final class AuthorizedFetchCallback implements AuthCallback<Auth> {
    final TokenRetryCallback callback;
    final CricketApiClient outer;
    final Class responseType;
    final Uri.Builder urlBuilder;

    AuthorizedFetchCallback(CricketApiClient outer, Uri.Builder urlBuilder,
                            TokenRetryCallback callback, Class responseType) {
        this.outer = outer;
        this.urlBuilder = urlBuilder;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        callback.onFailure(failureReason, responseCode);
    }

    @Override
    public final void onSuccess(ResponseBody<Auth> authBody) {
        // This changes the builder in place; each CricketApiClient endpoint makes a fresh builder
        // per call.
        urlBuilder.appendQueryParameter("access_token", authBody.body().access_token);
        String url = urlBuilder.toString();
        outer.store.fetch(url, callback, responseType);
    }
}
