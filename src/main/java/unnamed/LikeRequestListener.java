package unnamed;

/**
 * Reports only whether the request succeeded, with the same article. The response body is ignored.
 */
public final class LikeRequestListener extends RequestListener {
	
	final CommentApi owner;
	final LikeCallback callback;
	final Article article;

	/**
	 * Constructor.
	 *
	 * @param owner - The instance creating the listener.
	 * @param callback - The callback to be called in response to the result of the
	 *	HTTP request.
	 * @param article - The article passed back to the callback.
	 */
	public LikeRequestListener(CommentApi owner,
			LikeCallback callback,
			Article article) {
		super();

		this.owner = owner;
		this.callback = callback;
		this.article = article;
	}

	@Override
	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	public final void onHttpSuccess(HttpHeaders headers, String result) {
		callback.onResult(true, article);
	}

	@Override
	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	public final void onHttpFailed(boolean isError, String result) {
		callback.onResult(false, article);
	}
}
