package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Loads replies to rootId, 15 at a time. Sort "hot" selects hot replies; any other value, null
 * included, selects latest replies.
 */
public final class CommentManager$3 implements ResultListener {
	final CommentManager manager;
	final CommentCallback callback;
	final ArticleOperation operation;
	final String sort;
	final String rootId;
	final int num;
	final String startId;

	public CommentManager$3(CommentManager manager, CommentCallback callback, ArticleOperation operation, String sort, String rootId, String startId) {
		this.manager = manager;
		this.callback = callback;
		this.operation = operation;
		this.sort = sort;
		this.rootId = rootId;
		this.startId = startId;
		this.num = 15;
	}

	/**
	 * No request on start; the caller is told it is not logged in.
	 */
	@Override
	public final void onStart() {
		callback.onNotLoggedIn();
	}

	@Override
	public final void onResult(AccountEvent event) {
		if (manager.account == null) {
			callback.onNotLoggedIn();
		} else {
			CommentApi api = manager.endpointFactory.createApi(manager.account);
			Uri.Builder builder =
					api.newBuilder("hot".equals(sort) ? "v1/comment/hot_replies" : "v1/comment/latest_replies", operation, event).
							appendQueryParameter("root_id", rootId).
							appendQueryParameter("num", String.valueOf(num));
			// A null or empty startId requests the first page.
			if (!TextUtils.isEmpty(startId)) {
				builder.appendQueryParameter("start_id", startId);
			}
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

			api.transport.send(request, new CommentRequestListener2(api, callback));
		}
	}
}
