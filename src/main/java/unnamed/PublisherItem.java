/*
 * Fixed prompt row of the publisher bar that carries the NewsFeedManager whose actionHandler the
 * row's holder registers with.
 */
package unnamed;

final class PublisherItem extends ListItem
{
	static final int viewType = IoUtils.nextViewType();
	final NewsFeedManager owner;

	PublisherItem(final NewsFeedManager manager, final byte unused)
	{
		this(manager);
	}

	private PublisherItem(final NewsFeedManager manager)
	{
		super();
		owner = manager;
	}

	/**
	 * Removes the callback from the manager's actionHandler refresh listeners.
	 */
	final void removeListener(final Callback refreshListener)
	{
		owner.actionHandler.refreshListeners.remove(refreshListener);
	}

	@Override
	public final int getViewType()
	{
		return viewType;
	}
}
