/*
 * Creates view holders for the stream's header, carousel and progress card rows, inflating each
 * into the parent without attaching it. Any other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class StreamViewFactory implements ViewHolderFactory2
{

	@Override
	public final BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		BaseViewHolder viewHolder;
		if (viewType == FeedItemWithId.VIEW_TYPE)
		{
			final View view = LayoutInflater.from(group.getContext()).inflate(2130968735, group, false);
			final HeaderViewHolder headerviewholder = new HeaderViewHolder(view);
			viewHolder = headerviewholder;
		} else
		{
			if (viewType == NewsFeedCarouselItem.viewType)
			{
				final View view1 = LayoutInflater.from(group.getContext()).inflate(2130968837, group, false);
				// The carousel holder also receives the parent group.
				final NewsFeedCarouselViewHolder carouselwithtopicsviewholder =     new NewsFeedCarouselViewHolder(view1, group);
				viewHolder = carouselwithtopicsviewholder;
			} else
			{
				if (viewType == ProgressCardItem.viewType)
				{
					final View view2 = LayoutInflater.from(group.getContext()).inflate(2130968634, group, false);
					final ProgressCardViewHolder progresscardviewholder = new ProgressCardViewHolder(view2);
					viewHolder = progresscardviewholder;
				} else
				{
					viewHolder = null;
				}

			}
		}
		return viewHolder;
	}
}
