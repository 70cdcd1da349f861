package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the response into a content page. Invalid JSON goes through onHttpFailed and reaches the
 * callback as onFailure.
 */
public final class ReplyRequestListener extends RequestListener {
	final CommentApi owner;
	final ReplyCallback callback;

	/**
	 * Constructor.
	 *
	 * @param owner
	 *            - The instance creating the listener.
	 * @param callback
	 *            - The callback to be called in response to the result of the
	 *            HTTP request.
	 */
	public ReplyRequestListener(CommentApi owner, ReplyCallback callback) {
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
			callback.onSuccess(ContentPage.fromJson(json));
		} catch (JSONException e) {
			onHttpFailed(false, e.getMessage());
		}
	}

	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	@Override
	public final void onHttpFailed(boolean isError, String result) {
		callback.onFailure();
	}
}
