/*
 * On registration, gives the impressionable a right padding of ListWrapperAdapter.itemSpacing and
 * zero on the other sides. Unregistration does nothing.
 */
package unnamed;

final class PaddingImpressionListener implements ImpressionTypeListener
{
	private PaddingImpressionListener() { }

	PaddingImpressionListener(byte b)
	{
		this();
	}

	@Override
	public final void onImpressionRegistered(Impressionable impressionable)
	{
		impressionable.setPadding(0, 0, ListWrapperAdapter.itemSpacing, 0);
	}

	@Override
	public final void onImpressionUnregistered(Impressionable impressionable)
	{
	}
}
