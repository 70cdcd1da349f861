package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any failure, invalid JSON included, reaches the callback as onNotLoggedIn regardless of what
 * went wrong.
 */
public final class CommentFetchListener extends RequestListener {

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
	public CommentFetchListener(CommentApi owner, CommentCallback callback) {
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
