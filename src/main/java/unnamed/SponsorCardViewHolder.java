/*
 * Binds a SponsorItem row by setting its title and divider and handing the item to a
 * CompactCardController. On unbind, the controller is released.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SponsorCardViewHolder extends BaseViewHolder
{
	private TextView titleView;
	private View divider;
	private final RecommendationCardController cardBinder;

	SponsorCardViewHolder(final View view)
	{
		super(view);
		titleView = (TextView) view.findViewById(2131886192);
		divider = view.findViewById(2131886891);
		// The controller is built from three child views found by id and a true flag.
		cardBinder = new CompactCardController((ViewGroup) view.findViewById(2131886884), (TextView) view.findViewById(2131886885), view.findViewById(2131886328), true);
	}

	@Override
	public final void bindItem(final ListItem item)
	{
		super.bindItem(item);
		// The cast requires a SponsorItem; any other item throws a ClassCastException.
		final SponsorItem sponsoritem = (SponsorItem) item;
		titleView.setText(sponsoritem.getTitle());
		IoUtils.updateDivider(divider, sponsoritem);
		// The item is passed to the controller with a null first argument.
		cardBinder.bind(null, sponsoritem);
	}

	@Override
	protected final void onUnbind()
	{
		super.onUnbind();
		cardBinder.unbind();
	}

	/**
	 * Layout changes are ignored, so no margins are applied.
	 */
	@Override
	public final void onLayoutChanged(final int left, final int top, final int right, final int bottom)
	{
	}
}
