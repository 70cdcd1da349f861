package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Click handler for the follow button, and the provider of the single text card placed in the card
 * list.
 */
final class FollowClickListener implements View.OnClickListener, CardItemProvider {
	private final PublisherDetailFragment publisher;

	FollowClickListener(PublisherDetailFragment publisher) {
		this.publisher = publisher;
	}

	@Override
	public List<CardItem> getItems(Context context) {
		return Collections.singletonList(new TextCardItem(this, (byte) 0));
	}

	@Override
	public void onClick(final View view) {
		PublisherDetailFragment pub = publisher;

		// A click is ignored while a previous request is pending, so at most one follow request is
		// in flight.
		if (pub.isRemoving() || !pub.isAdded() || pub.isDetached() || pub.followPending) {
			return;
		}
		pub.followPending = true;

		// The follow state is toggled before the server confirms it and rolled back
		// if the request fails.
		final boolean follow = !pub.followed;
		pub.setFollowed(follow);

		pub.followManager.setPublisherFollowed(pub.request, follow, new ResultCallback<Boolean>() {
			@Override
			public void onResult(Boolean success) {
				pub.followPending = false;
				if (pub.isRemoving() || !pub.isAdded() || pub.isDetached()) {
					if (!success) {
						pub.followed = !follow;
					}
					return;
				}
				if (!success) {
					// Request failed, roll back the toggled state.
					pub.setFollowed(!pub.followed);
					// Show an error message.
					ToastMessage.make(AppContext.getAppContext(), follow ? R.string.publisher_follow_failed : R.string.publisher_unfollow_failed, 2500)
							.show(false);
				}
			}
		});
	}
}
