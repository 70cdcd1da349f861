/*
 * Holds the rows of the publisher bar and rebuilds the publisher entries whenever a set of
 * publishers arrives. The first load goes through the tracker with a weakly held callback. After
 * the first result or failure, this bar subscribes to tracker updates, and it unsubscribes on
 * detach. Once detached, it ignores late results.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Item order is an optional PublisherBarHeaderItem header at index 0, then the fixed PublisherItem, then the
 * publisher entries.
 */
final class PublisherBarItem extends PublisherFeed
{
	/**
	 * True while the bar is subscribed to the tracker, which registerListener sets up.
	 */
	private boolean isPaused;
	/**
	 * Set on the first onDetach, after which results and failures are ignored.
	 */
	private boolean isDisposed;
	private final PublisherListener listener = this::updateItems;

	PublisherBarItem(final NewsFeedManager manager)
	{
		super(PublisherCardType.PUBLISHER_BAR, FeedPage.PUBLISHERS_BAR, manager, null);
		items.add(new PublisherItem(manager, (byte) 0));
	}

	@Override
	public final void loadMore(final ResultCallback<Boolean> callback)
	{
		// Before subscribing, publishers are fetched with a weak callback; once subscribed, the
		// actionHandler is asked to load instead, and the update arrives through the listener. The
		// callback argument is not used.
		if (!isPaused)
		{
			tracker.loadPublishers(new WeakAdapterListener(this));
		} else
		{
			tracker.actionHandler.loadPublishers(null, false);
		}
	}

	@Override
	public final void onDetach()
	{
		// The guard makes detaching repeatable: the subscriber is removed at most once.
		if (!isDisposed)
		{
			isDisposed = true;
			if (isPaused)
			{
				isPaused = false;
				tracker.removeSubscriber(listener);
			}
		}
		super.onDetach();
	}

	// Replaces the publisher entries; a header is shown only while there are at most three of them.
	@Override
	protected final void updateItems(final Set<Publisher> set)
	{
		int p = contentCount();
		// Here i is the number of leading rows, which is 1 or 2 because of headerCount. For
		// example, with a header, the prompt and 3 publishers, size is 5, p is 3 and i is 2, so
		// the first 2 rows are kept and observers are told 3 were removed at index 2.
		int i = items.size() - p;
		if (i > 0)
		{
			items = items.subList(0, i);
			listeners.notifyRemoved(i, p);
		}
		List<ListItem> list = createItems(set);
		if (list.isEmpty())
		{
			// With no publishers, only the leading rows remain, and the bar reports EMPTY.
			setMode(FeedMode.EMPTY);
		} else
		{
			if (list.size() > 3)
			{
				if (hasHeader())
				{
					items.remove(0);
					listeners.notifyRemoved(0, 1);
				}
			} else if (!hasHeader())
			{
				PublisherBarHeaderItem loadingItem = new PublisherBarHeaderItem((byte) 0);
				items.add(0, loadingItem);
				listeners.notifyInserted(0, Collections.<ListItem>singletonList(loadingItem));
			}
			items.addAll(list);
			// The position is read after the header was added or removed, so the entries are
			// announced right after the last leading row.
			listeners.notifyInserted(headerCount(), list);
			setMode(FeedMode.LOADED);
		}
	}

	private boolean hasHeader()
	{
		return !items.isEmpty() && (items.get(0) instanceof PublisherBarHeaderItem);
	}

	private int headerCount()
	{
		// The count also includes the fixed PublisherItem, so it is 2 with a header and 1 without.
		return hasHeader() ? 2 : 1;
	}

	private int contentCount()
	{
		return items.size() - headerCount();
	}

	/**
	 * The first result both fills the bar and subscribes it to later updates.
	 */
	final void onNewItems(final Set<Publisher> set)
	{
		if (!isDisposed)
		{
			updateItems(set);
			registerListener();
		}
	}

	private void registerListener()
	{
		isPaused = true;
		tracker.addSubscriber(listener);
	}

	/**
	 * Existing entries stay on a failure; EMPTY is set only when none are shown, and the bar still
	 * subscribes for updates.
	 */
	final void onLoadFailed()
	{
		if (!isDisposed)
		{
			if (!(contentCount() > 0))
			{
				setMode(FeedMode.EMPTY);
			}
			registerListener();
		}
	}

	@Override
	public final ViewHolderFactory2 getFooterModel() {
		// This bar has no footer, so asking for one throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public final ViewHolderFactory2 getHeaderModel() {
		// A new factory is returned on each call; it builds the header, prompt and publisher card
		// rows.
		return new LoadingViewFactory((byte) 0);
	}
}
