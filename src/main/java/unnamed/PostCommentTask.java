/*
 * Dispatcher task behind CommentManager.postComment that sends a top-level comment.
 */
package unnamed;

import android.net.Uri;

public final class PostCommentTask implements ResultListener {
	final CommentManager manager;
	final PostCallback callback;
	final ArticleOperation operation;
	final String content;
	final String extra;

	public PostCommentTask(CommentManager manager, PostCallback callback, ArticleOperation operation, String content, String extra) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.content = content;
		this.extra = extra;
	}

	@Override
	public final void onStart() {
		// onStart reports failure; only onResult sends anything.
		callback.onFailure();
	}

	@Override
	public final void onResult(AccountEvent event) {
		if (manager.account == null) {
			callback.onFailure();
		} else {
			CommentApi api = manager.endpointFactory.createApi(manager.account);
			// No parent or root parameters, unlike PostReplyTask; content is the application/json
			// body, and PostRetryListener, given the event, handles the reply.
			Uri.Builder builder = api.newBuilder("v1/comment/post", operation, event);
			AuthorizedRequest request =
							new AuthorizedRequest(event, builder.build().toString(), "application/json", content);
			api.transport.send(request, new PostRetryListener(api, callback, event));
		}
	}


}
