/*
 * Posts to the main thread the object that ShareManager.create builds from a media entry's id, URL
 * and source URL; any other entry type is ignored.
 */
package unnamed;

public final class AnalyticsEventHandler implements FeedItemAction
{
	@Override
	public final void onResult(final FeedEntry entry)
	{
		if (entry instanceof MediaEntry)
		{
			final MediaEntry media = (MediaEntry) entry;
			EventBus.postToMainThread(ShareManager.create(media.id, null, media.url.toString(), media.sourceUrl.toString(), null, null).build());
		}
	}
}
