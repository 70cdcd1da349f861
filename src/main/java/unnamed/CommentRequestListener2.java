package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invalid JSON and HTTP failures alike reach the callback as onNotLoggedIn, with no distinction of
 * cause.
 */
public final class CommentRequestListener2 extends RequestListener {

	final CommentApi owner;
	final CommentCallback callback;

	/**
	 * Constructor.
	 *
	 * @param owner
	 *            - The instance creating the listener.
	 * @param callback
	 *            - The callback to be called in response to the result of the
	 *            HTTP request.
	 */
	public CommentRequestListener2(CommentApi owner, CommentCallback callback) {
		super();

		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	@Override
	public final void onHttpSuccess(HttpHeaders headers, String response) {
		try {
			JSONObject json = new JSONObject(response);
			callback.onSuccess(FeedResponse.fromJson(json));
		} catch (JSONException e) {
			onHttpFailed(false, e.getMessage());
		}
	}

	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	@Override
	public final void onHttpFailed(boolean isError, String result) {
		callback.onNotLoggedIn();
	}
}
