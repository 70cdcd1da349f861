package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Loads comment message details 50 at a time, with no article operation. A null or empty startId
 * fetches the first page.
 */
public final class CommentManager$4 implements ResultListener {
	final CommentManager manager;
	final ReplyCallback callback;
	final int num;
	final String startId;

	public CommentManager$4(CommentManager manager, ReplyCallback callback, String startId) {
		this.manager = manager;
		this.callback = callback;
		this.startId = startId;
		this.num = 50;
	}

	/**
	 * No request is sent on start; failure is reported instead.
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
					api.newBuilder("v1/comment/msg_detail", null, event).
							appendQueryParameter("num", String.valueOf(num));

			if (!TextUtils.isEmpty(startId)) {
				builder.appendQueryParameter("start_id", startId);
			}
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

			api.transport.send(request, new ReplyRequestListener(api, callback));
		}
	}
}
