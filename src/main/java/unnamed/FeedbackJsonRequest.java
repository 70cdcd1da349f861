/*
 * Sends a JSON body by POST and adds one feedback header after the base class's headers.
 */
package unnamed;

final class FeedbackJsonRequest extends PostRequest {
	FeedbackJsonRequest(String url, String json) {
		super(url, "application/json", json);
	}

	@Override
	protected final void addHeaders(HttpRequest request) {
		super.addHeaders(request);
		request.addHeader("x-opera-mini-newsfeed-feedback", "1");
	}
}
