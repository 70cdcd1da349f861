/*
 * Base for push requests. It builds the final URL from the request's own url plus any parameters a
 * subclass writes, then wraps it in an ApiRequest with the given response handler.
 */
package unnamed;

abstract class PushRequestBase extends BaseRequest {
    PushRequestBase(String url) {
        super(url);
    }

    // Inserts the query before any fragment, joining with '&' when the URL already has a query.
    public final HttpRequest createRequest(JsonResponseHandler responseHandler) {
        // Holds the separator's char code: 63 is '?', and it changes to 38, '&', when the URL
        // already has a query.
        int i = 63;
        QueryBuilder queryBuilder = new QueryBuilder();
        this.writeParams(queryBuilder);
        String path = this.url;
        if (!queryBuilder.params.isEmpty()) {
            int i2 = path.indexOf('?');
            int i3;
            if (i2 < 0) {
                i3 = path.indexOf('#');
            } else {
                i = 38;
                i3 = path.indexOf('#', i2 + 1);
            }
            if (i3 < 0) {
                path = path + queryBuilder.buildQuery((char) i);
            } else {
                path = path.substring(0, i3) + queryBuilder.buildQuery((char) i) + path.substring(i3);
            }
        }
        return new ApiRequest(this, path, AuthToken.GET, responseHandler);
    }
}
