/*
 * Extends the media item list so that an item can be expanded into a labelled group of its
 * children, placed right after it. Each child list is wrapped into MediaListItem objects and
 * loaded through an ItemListLoader. Items that have been expanded are remembered, and accepts
 * reports them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemsAdapter extends BaseItemsAdapter implements ItemHandler
{
	/**
	 * Passed to every factory.load call, so the loaded child lists share this listener list.
	 */
	final ListenerList updates2 = new ListenerList();
	/**
	 * Records which items have been expanded, for accepts.
	 */
	private final List<ListItem> expanded = new ArrayList<>();
	private final ItemListLoader factory;

	@Override
	public final List getChildren(final ListItem item)
	{
		// Expects a MediaListItem and returns null when the media entry has no children.
		final List m = ((MediaListItem) item).media.children;
		final List<ListItem> list = m == null ? null : wrapItems(new ArrayList(m));
		return list;
	}

	// Inserts a labelled group with the item's children directly after it.
	@Override
	public final void expandItem(final ListItem item)
	{
		LabelledContentItem labelleditem = null;
		final MediaListItem mediaItem = (MediaListItem) item;
		final int indexOf = items.indexOf(mediaItem);
		if (indexOf >= 0)
		{
			final int i = indexOf + 1;
			final List m = mediaItem.media.children;
			// An item is expanded only when it has at least two children, so a single child
			// produces no group.
			if ((m != null) && (m.size() > 1))
			{
				final List<ListItem> list = wrapItems(new ArrayList(m));
				if (!list.isEmpty())
				{

					// The group title is string resource 2131362360, formatted with the parent
					// media's title.
					final String s = String.format(AppServices.getAppContext().getResources().getString(2131362360), mediaItem.media.title);
					final int hash = ItemListLoader.computeHash(m);
					// The group carries a hash of the raw child list and the parent's media id.
					labelleditem = new LabelledContentItem(context, s, factory.load(list, updates2), hash, mediaItem.media.id);
				}
			}

			if (labelleditem != null)
			{
				// Inserted directly after the parent, so the group sits immediately below the item
				// that was expanded.
				items.add(i, labelleditem);
				expanded.add(mediaItem);
				updates.notifyItemsInserted(i, Collections.singletonList(labelleditem));
			}
		}
	}

	ItemsAdapter(final AdIdProvider adIdProvider, final ViewHolderFactory2 viewHolderFactory, final FeedItemAction resultCallback, final ResourceLoader resourceLoader)
	{
		super(adIdProvider, resultCallback);
		this.factory = new ItemListLoader(resourceLoader, viewHolderFactory);
	}

	@Override
	public final boolean accepts(final ListItem item)
	{
		return expanded.contains(item);
	}
}
