package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads has_new and msg_num from the content object; missing fields default to false and 0.
 */
public final class InfoRequestListener extends RequestListener {
	
	final CommentApi owner;
	final InfoListener callback;

	/**
	 * Constructor.
	 *
	 * @param owner - The instance creating the listener.
	 * @param callback - The callback to be called in response to the result of the
	 *	HTTP request.
	 */
	public InfoRequestListener(CommentApi owner, InfoListener callback) {
		super();

		this.owner = owner;
		this.callback = callback;
	}

	@Override
	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	public final void onHttpSuccess(HttpHeaders headers, String data) {
		try {
			JSONObject json = new JSONObject(data);
			JSONObject content = json.optJSONObject("content");
			if (content == null) {
				content = new JSONObject();
			}
			CommentInfo info = new CommentInfo(content.optBoolean("has_new"), content.optInt("msg_num"));
			callback.onInfoChanged(info);
		} catch (JSONException e) {
			// Invalid JSON and HTTP failures both leave the callback uncalled.
			e.getMessage();
		}
	}

	@Override
	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	public final void onHttpFailed(boolean isError, String result) {
	}
}
