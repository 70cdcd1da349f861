package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the parsed post together with the account info. Invalid JSON goes through onHttpFailed,
 * so the callback sees it as onFailure.
 */
public final class PostListener extends RequestListener {

	final CommentApi owner;
	final PostCallback callback;
	final AccountEvent account;

	/**
	 * Constructor.
	 *
	 * @param owner - The instance creating the listener.
	 * @param callback - The callback to be called in response to the result of the
	 *	HTTP request.
	 * @param logic - The account whose info is passed to the callback.
	 */
	public PostListener(CommentApi owner,
			PostCallback callback,
			AccountEvent logic) {
		super();

		this.owner = owner;
		this.callback = callback;
		this.account = logic;
	}

	@Override
	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	public final void onHttpSuccess(HttpHeaders headers, String response) {
		try {
			JSONObject json = new JSONObject(response);
			callback.onPostSuccess(CommentResult.postFromJson(json), account.info);
		} catch (JSONException e) {
			onHttpFailed(false, e.getMessage());
		}
	}

	@Override
	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	public final void onHttpFailed(boolean isError, String result) {
		callback.onFailure();
	}
}
