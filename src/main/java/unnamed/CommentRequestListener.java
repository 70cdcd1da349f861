package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every failure, including invalid JSON, reaches the callback as onNotLoggedIn, whatever the
 * cause.
 */
public final class CommentRequestListener extends RequestListener {
	final CommentApi owner;
	final CommentCallback callback;

	/**
	 * Constructor.
	 *
	 * @param owner - The instance creating the listener.
	 * @param callback - The callback to be called in response to the result of the
	 *	HTTP request.
	 */
	public CommentRequestListener(CommentApi owner,
			CommentCallback callback) {
		super();

		this.owner = owner;
		this.callback = callback;
	}

	@Override
	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	public final void onHttpSuccess(HttpHeaders headers, String response) {
		try {
			JSONObject json = new JSONObject(response);
			callback.onSuccess(FeedResponse.fromJson(json));
		} catch (JSONException e) {
			onHttpFailed(false, e.getMessage());
		}
	}

	@Override
	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	public final void onHttpFailed(boolean isError, String result) {
		callback.onNotLoggedIn();
	}
}
