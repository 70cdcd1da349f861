/*
 * Optional header row of the publisher bar; it holds no data.
 */
package unnamed;

final class PublisherBarHeaderItem extends ListItem
{
	/**
	 * Assigned once, when the class is initialised.
	 */
	static final int viewType = IoUtils.nextViewType();

	private PublisherBarHeaderItem()
	{
		super();
	}

	PublisherBarHeaderItem(final byte unused)
	{
		this();
	}

	@Override
	public final int getViewType()
	{
		return viewType;
	}
}
