/*
 * Keeps an ordered list of media items for a feed and reports every insertion or removal to the
 * observers registered on an ItemNotifier. Incoming entries are wrapped as MediaListItem objects
 * and added either at the front (canExpand) or at the end (canCollapse). After showEmpty has been
 * called, the next batch is reconciled against the current list rather than simply added. The
 * setters for expanded, loading, empty and hidden states do nothing here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BaseItemsAdapter implements FeedController
{
	/**
	 * Set by showEmpty and consumed by the next applyItems call, so only one batch is reconciled
	 * per call to showEmpty.
	 */
	private boolean isPending;
	final ItemNotifier updates = new ItemNotifier();
	final List<ListItem> items = new ArrayList<>();
	final AdIdProvider context;
	private final FeedItemAction listener;

	BaseItemsAdapter(final AdIdProvider context, final FeedItemAction listener)
	{
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final boolean canExpand(final List<Object> list)
	{
		// Inserts at index 0 unless a reset is pending, in which case the insertion point is
		// recomputed.
		return applyItems(list, 0);
	}

	@Override
	public final boolean canCollapse(final List<Object> list)
	{
		// Appends at the current end unless a reset is pending.
		return applyItems(list, items.size());
	}

	// After a reset, keeps the unchanged leading items and replaces everything after them.
	private boolean applyItems(final List<Object> list, int i)
	{
		// While a reset is pending, the incoming index i is discarded and recomputed below.
		final List<ListItem> list1 = wrapItems(list);
		if (isPending)
		{
			isPending = false;
			final int size = items.size();
			if (size > 0)
			{
				final int min = Math.min(size, list1.size());
				// Counts how many leading items are equal in both lists. For example, with old
				// [A,B,C] and new [A,B,D,E], the loop stops at i=2.
				for (i = 0; (i < min) && (items.get(i).equals(list1.get(i))); i++)
					;
				// If the first differing old item is active or still in its INITIAL phase, the
				// shared prefix is discarded and the whole list is replaced from index 0.
				final boolean flag = (i < items.size()) && ((items.get(i).status.isActive()) || (items.get(i).status.getPhase() == ItemPhase.INITIAL));
				if (flag)
				{
					i = 0;
				}
				if (i < size)
				{
					// In the example, C is removed and observers are told that one item was
					// removed at index 2.
					items.subList(i, size).clear();
					updates.notifyItemsRemoved(i, size - i);
				}
				if (i > 0)
				{
					// The shared prefix is dropped from the new batch, so only D and E are
					// inserted at index 2.
					list1.subList(0, i).clear();
				}
			} else
			{
				i = 0;
			}
		}

		boolean flag1;
		if (!list1.isEmpty())
		{
			items.addAll(i, list1);
			// A copy is passed, so observers do not share the list that was just inserted.
			updates.notifyItemsInserted(i, new ArrayList(list1));
			flag1 = true;
		} else
		{
			flag1 = false;
		}
		// Returns true only when at least one item was inserted; an empty batch still clears a
		// pending reset.
		return flag1;
	}

	@Override
	public final int getItemCount()
	{
		return items.size();
	}

	@Override
	public final List<ListItem> getItems()
	{
		// Returns a copy, so callers cannot change the adapter's list directly.
		return new ArrayList<>(items);
	}

	@Override
	public final void registerObserver(final DataObserver observer)
	{
		updates.addObserver(observer);
	}

	@Override
	public final void unregisterObserver(final DataObserver observer)
	{
		updates.removeObserver(observer);
	}

	@Override
	public final void showEmpty()
	{
		isPending = true;
	}

	@Override
	public final void hideEmpty()
	{
	}

	@Override
	public final void setExpanded(final boolean flag)
	{
	}

	@Override
	public final void setLoadingMore(final boolean flag)
	{
	}

	@Override
	public final void setEmpty(final boolean flag)
	{
	}

	final List<ListItem> wrapItems(final List<Object> list)
	{
		final List<ListItem> list1 = new ArrayList<>();
		// This is an unchecked cast: every element must be a MediaEntry, or the loop throws a
		// ClassCastException.
		for (final MediaEntry media : (List<MediaEntry>) (List) list)
		{
			final MediaListItem mediaItem = new MediaListItem(context, media, listener);
			list1.add(mediaItem);
		}
		return list1;
	}

}
