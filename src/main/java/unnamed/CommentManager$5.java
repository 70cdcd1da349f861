package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

final class CommentManager$5 implements ResultListener {
	final CommentManager manager;

	CommentManager$5(CommentManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onStart() {
	}

	// Fetches the comment message info and hands it to the registered listeners
	@Override
	public final void onResult(AccountEvent event) {
		// Without an account nothing is requested and listeners hear nothing.
		if (manager.account != null) {
			CommentApi commentApi = manager.endpointFactory.createApi(manager.account);
			InfoListener o = new InfoListener() {

				@Override
				public final void onInfoChanged(CommentInfo newInfo) {
					// With comment messages disabled the result is dropped: the cached info stays
					// as it was and no listener is told.
					if (AppUtils.areCommentsEnabled()) {
						manager.info = newInfo;
						// Copy the set so callbacks may add or remove listeners without breaking
						// iteration.
						Iterator iterator = (new ArrayList(manager.listeners)).iterator();

						while (iterator.hasNext()) {
							CommentCountListener listener = (CommentCountListener) iterator.next();
							listener.onStateUpdate(newInfo);
						}

					}
				}
			};
			Uri.Builder builder = commentApi.newBuilder("v1/comment/message", null, event);
			AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());
			commentApi.transport.send(request, new InfoRequestListener(commentApi, o));
		}

	}
}
