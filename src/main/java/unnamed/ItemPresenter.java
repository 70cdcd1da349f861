/*
 * Creates a FeedPresenter whose lifecycle host is a ListenerList built from the args' source and
 * this presenter, attached to the given FeedSourceHost.
 */
package unnamed;

public final class ItemPresenter extends FeedPresenter
{
	private final ListenerList presenter;

	public ItemPresenter(final PresenterArgs args, final FeedSourceHost feedSourceHost)
	{
		super(args);
		this.presenter = new ListenerList();
		this.presenter.addSource(args.source);
		this.presenter.addSource(this);
		this.presenter.setHost(feedSourceHost);
	}

	@Override
	public final FeedSourceHost asLifecycle()
	{
		return presenter;
	}
}
