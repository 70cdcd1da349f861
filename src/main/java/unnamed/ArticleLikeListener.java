package unnamed;

/**
 * Reports only success or failure, with the same article. The response body is ignored.
 */
public final class ArticleLikeListener extends RequestListener {
	final CommentApi owner;
	final LikeCallback callback;
	final Article article;

	/**
	 * Constructor.
	 *
	 * @param owner
	 *			- The instance creating the listener.
	 * @param callback
	 *			- The callback to be called in response to the result of the
	 *			  HTTP request.
	 * @param article
	 *			- The article passed back to the callback.
	 */
	public ArticleLikeListener(CommentApi owner, LikeCallback callback, Article article) {
		super();

		this.owner = owner;
		this.callback = callback;
		this.article = article;
	}

	/**
	 * @see RequestListener#onHttpSuccess(HttpHeaders, String)
	 */
	@Override
	public final void onHttpSuccess(HttpHeaders headers, String result) {
		callback.onResult(true, article);
	}

	/**
	 * @see RequestListener#onHttpFailed(boolean, String)
	 */
	@Override
	public final void onHttpFailed(boolean isError, String result) {
		callback.onResult(false, article);
	}
}
