package unnamed;

public final class CommentManager$13 implements Runnable {
	final CommentManager manager;
	final LikeCallback callback;
	final Article article;

	public CommentManager$13(CommentManager manager, LikeCallback callback, Article article) {
		this.manager = manager;
		this.callback = callback;
		this.article = article;
	}

	@Override
	public final void run() {
		// Reports success for the article directly, without any request.
		callback.onSuccess(article);
	}
}
