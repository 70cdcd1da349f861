package unnamed;

import android.net.Uri;

/**
 * Deletes the comment whose id is article.id. With no event or no account it reports false for the
 * article instead.
 */
public final class CommentManager$12 implements ResultListener {
	final CommentManager manager;
	final LikeCallback callback;
	final ArticleOperation operation;
	final Article article;

	public CommentManager$12(CommentManager manager, LikeCallback callback, ArticleOperation operation, Article article) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.article = article;
	}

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
			Uri.Builder builder = api.newBuilder("v1/comment/del", operation, event).
					appendQueryParameter("cid", article.id);
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), AuthToken.DELETE);
			api.transport.send(request, new LikeRequestListener(api, callback, article));
		}
	}
}
