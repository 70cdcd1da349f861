/*
 * Creates a SponsorCardViewHolder from layout 2130969060 for SponsorItem rows and returns null for
 * every other view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SponsorViewFactory implements ViewHolderFactory2
{

	@Override
	public final BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		SponsorCardViewHolder sponsorcardviewholder = null;
		if (viewType == SponsorItem.viewType)
		{
			final View view = LayoutInflater.from(group.getContext()).inflate(2130969060, group, false);
			sponsorcardviewholder = new SponsorCardViewHolder(view);
		}
		return sponsorcardviewholder;
	}
}
