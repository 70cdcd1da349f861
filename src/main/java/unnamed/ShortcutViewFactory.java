/*
 * Creates PublisherCardViewHolder instances for the three publisher row kinds: the publisher page
 * card, the video row and the following card. Only the inflated layout differs between them, and
 * any other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ShortcutViewFactory implements ViewHolderFactory2
{

	@Override
	public final BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		BaseViewHolder viewHolder = null;
		if (viewType == FollowableItem.publisherDetailId)
		{
			final View view = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_page_card, group, false);
			final PublisherCardViewHolder publishercardviewholder = new PublisherCardViewHolder(view);
			viewHolder = publishercardviewholder;
		} else
		{
			if (viewType == FollowableItem.videoDetailId)
			{
				final View view1 = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_video_row, group, false);
				final PublisherCardViewHolder publishercardviewholder1 = new PublisherCardViewHolder(view1);
				viewHolder = publishercardviewholder1;
			} else
			{
				if (viewType == FollowableItem.followingPublishersId)
				{
					final View view2 = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_following_card, group, false);
					final PublisherCardViewHolder publishercardviewholder2 = new PublisherCardViewHolder(view2);
					viewHolder = publishercardviewholder2;
				}

			}
		}
		return viewHolder;
	}
}
