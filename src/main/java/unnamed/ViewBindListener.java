/*
 * Click handler bound to a BaseCardAdapter that forwards a clicked item to the adapter's
 * itemListener and then tracks the click through its cardListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class ViewBindListener implements CardItemClickListener
{
	final BaseCardAdapter owner;

	private ViewBindListener(final BaseCardAdapter adapter)
	{
		super();
		owner = adapter;
	}

	ViewBindListener(final BaseCardAdapter adapter, final byte unused)
	{
		this(adapter);
	}

	@Override
	public final void onItemClick(final ListItem item, final BaseViewHolder viewHolder)
	{
		if (owner.itemListener != null)
		{
			// Forwarding requires the holder's recyclerView to be set; a holder without one skips
			// itemListener but still reaches the tracking step below.
			final RecyclerView view = viewHolder.recyclerView;
			if (view != null)
			{
				owner.itemListener.onItemClick(view, item);
			}
		}
		if (owner.cardListener != null)
		{
			owner.cardListener.trackClick();
		}
	}
}
