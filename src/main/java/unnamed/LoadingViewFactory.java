/*
 * Creates view holders for the rows of the publisher bar, which are the optional header, the
 * prompt and the publisher cards, inflating each into the parent without attaching it. Any other
 * view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class LoadingViewFactory implements ViewHolderFactory2
{

	private LoadingViewFactory()
	{
		super();
	}

	/**
	 * The byte argument only selects this constructor, which delegates to the private one.
	 */
	LoadingViewFactory(final byte unused)
	{
		this();
	}

	@Override
	public final BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		BaseViewHolder viewholder = null;
		if (viewType == PublisherBarHeaderItem.viewType)
		{
			final View view = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_bar_header, group, false);
			// The header has no binding logic, so a plain BaseViewHolder is enough.
			final BaseViewHolder viewholder1 = new BaseViewHolder(view);
			viewholder = viewholder1;
		} else
		{
			if (viewType == PublisherItem.viewType)
			{
				final View view1 = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_bar_prompt, group, false);
				// The prompt row gets a PublisherViewHolder, which toggles its action view from a
				// preference.
				final PublisherViewHolder publisherviewholder = new PublisherViewHolder(view1, (byte) 0);
				viewholder = publisherviewholder;
			} else
			{
				if (viewType == FollowableItem.publisherBarId)
				{
					final View view2 = LayoutInflater.from(group.getContext()).inflate(R.layout.publisher_bar_card, group, false);
					final PublisherCardViewHolder publishercardviewholder = new PublisherCardViewHolder(view2);
					viewholder = publishercardviewholder;
				}
			}
		}
		// This is null when the view type matched none of the three branches.
		return viewholder;
	}
}
