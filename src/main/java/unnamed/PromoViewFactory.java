/*
 * Creates a PromoHolder for MediaListItem rows, inflating layout 2130968827 with theme 2131689546
 * and sharing one ItemEventTracker across all holders.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PromoViewFactory implements ViewHolderFactory2
{
	private final ItemEventTracker imageLoader;

	public PromoViewFactory(final ItemEventTracker itemEventTracker)
	{
		super();
		imageLoader = itemEventTracker;
	}

	@Override
	public final BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		PromoHolder promoHolder = null;
		if (viewType == MediaListItem.viewType)
		{
			final View view = Views.inflateWithTheme(group, 2130968827, 2131689546);
			promoHolder = new PromoHolder(view, imageLoader);
		}
		// This is null for every view type except MediaListItem.viewType.
		return promoHolder;
	}
}
