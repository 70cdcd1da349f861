package unnamed;

/**
 * Header item. PublisherBarItem detects the header by this class at index 0.
 */
final class LoadingItem2 extends ListItem
{
	static final int viewType = IoUtils.nextViewType();

	private LoadingItem2()
	{
		super();
	}

	LoadingItem2(final byte unused)
	{
		this();
	}

	@Override
	public final int getViewType()
	{
		return viewType;
	}
}
