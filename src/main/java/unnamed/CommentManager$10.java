package unnamed;

import android.net.Uri;

/**
 * Sends "like" or "dislike" for the comment whose id is article.id, with an empty JSON body.
 */
public final class CommentManager$10 implements ResultListener {
	final CommentManager manager;
	final LikeCallback callback;
	final ArticleOperation operation;
	final Article article;
	final boolean like;

	public CommentManager$10(CommentManager manager, LikeCallback callback, ArticleOperation operation, Article article, boolean like) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.article = article;
		this.like = like;
	}

	/**
	 * Start without an event reports false for the article and sends nothing.
	 */
	@Override
	public final void onStart() {
		callback.onResult(false, article);
	}

	@Override
	public final void onResult(AccountEvent event) {
		if (manager.account == null) {
			callback.onResult(false, article);
		} else {
			CommentApi api = manager.endpointFactory.createApi(manager.account);
			Uri.Builder builder = api.newBuilder("v1/comment/like", operation, event).
					appendQueryParameter("act", like ? "like" : "dislike").
					appendQueryParameter("cid", article.id);
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), "application/json", "");
			api.transport.send(request, new ArticleLikeListener(api, callback, article));
		}
	}
}
