/*
 * Delivers the result of a publisher load to a PublisherBarItem through a weak reference, so a
 * pending load does not keep the bar reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Set;

final class WeakAdapterListener implements PublisherSetCallback
{
	private final WeakReference<PublisherBarItem> adapterRef;

	WeakAdapterListener(final PublisherBarItem publisherBarItem)
	{
		super();
		adapterRef = new WeakReference<>(publisherBarItem);
	}

	@Override
	public final void onSuccess(final Set<Publisher> set)
	{
		// If the bar has already been collected, the result is dropped.
		final PublisherBarItem publisherBarItem = adapterRef.get();
		if (publisherBarItem != null)
		{
			publisherBarItem.onNewItems(set);
		}
	}

	@Override
	public final void onError()
	{
		// Failures take the same path and reach onLoadFailed only while the bar is still
		// reachable.
		final PublisherBarItem publisherBarItem = adapterRef.get();
		if (publisherBarItem != null)
		{
			publisherBarItem.onLoadFailed();
		}
	}
}
