package unnamed;

import android.net.Uri;

/**
 * Posts a reply. Parent, root and parent user ids go in the query and the content goes as a JSON
 * body.
 */
public final class CommentManager$8 implements ResultListener {
	final CommentManager manager;
	final PostCallback callback;
	final ArticleOperation operation;
	final String parentUserId;
	final String parentId;
	final String rootId;
	final String content;
	final String extra;

	/**
	 * Constructor order is parentId, rootId, parentUserId, which differs from the field order.
	 * Swapping them changes which query parameter each value lands in.
	 */
	public CommentManager$8(CommentManager manager, PostCallback callback, ArticleOperation operation, String parentId, String rootId, String parentUserId, String content, String extra) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.parentId = parentId;
		this.rootId = rootId;
		this.parentUserId = parentUserId;
		this.content = content;
		this.extra = extra;
	}

	/**
	 * As with top-level posts, a start without an event reports failure.
	 */
	@Override
	public final void onStart() {
		callback.onFailure();
	}

	@Override
	public final void onResult(AccountEvent event) {
		if (manager.account == null) {
			callback.onFailure();
		} else {
			CommentApi api = manager.endpointFactory.createApi(manager.account);
			Uri.Builder builder =
					api.newBuilder("v1/comment/post", operation, event).
							appendQueryParameter("parent_id", parentId).
							appendQueryParameter("root_id", rootId).
							appendQueryParameter("parent_user_id", parentUserId);
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), "application/json", content);
			api.transport.send(request, new PostListener(api, callback, event));
		}
	}
}
