package unnamed;

import android.net.Uri;

/**
 * Loads 15 hot comments with one reply each. Unlike posting, onStart still loads, with a null
 * event.
 */
public final class CommentManager$14 implements ResultListener {
	final CommentManager manager;
	final CommentCallback callback;
	final ArticleOperation operation;
	final int num;
	final int replyNum;

	public CommentManager$14(CommentManager manager, CommentCallback callback, ArticleOperation operation) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.num = 15;
		this.replyNum = 1;
	}

	/**
	 * Without an account the callback gets onNotLoggedIn and no request is made.
	 */
	private void load(AccountEvent event) {
		if (manager.account == null) {
			callback.onNotLoggedIn();
		} else {
			CommentApi api = manager.endpointFactory.createApi(manager.account);
			Uri.Builder builder =
					api.newBuilder("v1/comment/hot", operation, event).
							appendQueryParameter("num", String.valueOf(num)).
							appendQueryParameter("reply_num", String.valueOf(replyNum));
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

			api.transport.send(request, new CommentFetchListener(api, callback));
		}
	}

	@Override
	public final void onStart() {
		this.load(null);
	}

	@Override
	public final void onResult(AccountEvent event) {
		this.load(event);
	}
}
