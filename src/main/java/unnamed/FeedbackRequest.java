/*
 * Backend request that sends a JSON body and adds the newsfeed feedback header on top of the base
 * headers.
 */
package unnamed;

final class FeedbackRequest extends BaseRequest {
    FeedbackRequest(String url, String body) {
        super(url, "application/json", body);
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder builder) {
        super.addHeaders(builder);
        builder.addHeader("x-opera-mini-newsfeed-feedback", "1");
    }
}
