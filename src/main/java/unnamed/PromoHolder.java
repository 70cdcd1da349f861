/*
 * Card holder for an image promo that sets the card width and image height from LayoutSizes. When
 * the layout changes, it applies only the horizontal margins.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PromoHolder extends ImageCardViewHolder
{
	public PromoHolder(final View view, final ItemEventTracker itemEventTracker)
	{
		super(view, itemEventTracker, null, false);
		// This requires the view to already carry layout params, as a view inflated with its
		// parent does.
		final ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		layoutparams.width = LayoutSizes.getCardWidth();
		itemView.setLayoutParams(layoutparams);
		final ViewGroup.LayoutParams layoutparams1 = imageView.getLayoutParams();
		layoutparams1.height = LayoutSizes.getImageHeight();
		imageView.setLayoutParams(layoutparams1);
	}

	@Override
	public final void onLayoutChanged(final int left, final int top, final int right, final int bottom)
	{
		// The top and bottom values are ignored, so only the left and right margins change.
		Views.setHorizontalMargins(itemView, left, right);
	}
}
