/*
 * Builds the API URL for one page of articles and sends it as a JSON request, routing the reply to
 * an ArticleListResponseHandler. Subclasses can replace the request object, the handler and the
 * cacheable flag.
 */
package unnamed;

import android.net.Uri;

class ArticleListRequest {
    final Uri.Builder builder = new Uri.Builder();
    final RequestTracker loader;
    private final NetworkClient client;

    ArticleListRequest(NetworkClient networkClient, RequestTracker requestTracker, int number,
            int startedAt, String query) {
        builder.scheme(ApiEndpoint.SCHEME).encodedAuthority(ApiEndpoint.AUTHORITY);
        builder.path(query);
        client = networkClient;
        loader = requestTracker;
        // Here isCacheable returns true, giving images_only=1; an override returning false sends
        // 0.
        builder.appendQueryParameter("images_only", isCacheable() ? "1" : "0");
        // Page 0 carries no start parameter. For page 2 with start 1500 the query adds start=1500
        // before page=2.
        if (number != 0) {
            builder.appendQueryParameter("start", String.valueOf(startedAt));
        }
        builder.appendQueryParameter("page", String.valueOf(number));
    }

    public final void load(ArticleListListener articleListListener) {
        JsonResponseListener createResponseHandler = createResponseHandler(articleListListener);
        JsonRequest createRequest = createRequest(builder.build().toString());
        createRequest.expectsJson = true;
        this.client.sendJson(createRequest, createResponseHandler);
        // The handler stays tracked while in flight; ArticleListResponseHandler removes it on
        // response or error.
        this.loader.add(createResponseHandler);
    }

    protected JsonRequest createRequest(String str) {
        return new JsonRequest(str);
    }

    protected boolean isCacheable() {
        return true;
    }

    protected JsonResponseListener createResponseHandler(ArticleListListener articleListListener) {
        return new ArticleListResponseHandler(this, articleListListener);
    }
}
