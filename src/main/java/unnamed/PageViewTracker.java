package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;

/**
 * Reports one article's video to the manager's feed stats, as ClickTimingListener does for the
 * other feed: its end and its going fullscreen (both as VideoFullscreenEvent), progress (DragEvent) and
 * time played (PlayingStopEvent). The first three are sent at most once per article id.
 */
public final class PageViewTracker implements PageViewListener
{
	private boolean isActive;
	private long startTime;
	private NewsFeedManager session;
	private ExtendedNews page;

	public PageViewTracker(final NewsFeedManager manager, final ExtendedNews article, final FeedPage pageType)
	{
		super();
		session = manager;
		page = article;
		// Duration events are matched on this page type later, so it is set before any visibility
		// change.
		article.entry.pageType = pageType;
	}

	@Override
	@SuppressWarnings("incomplete-switch")
	public final void onInteraction(final int absPosition, final int action, final PlayerError source)
	{
		// Every action updates visibility first: PLAYING counts as visible, and any other action
		// ends the visible span.
		onVisibilityChanged(action == VideoPlaybackState.PLAYING, absPosition, source);
		switch (action)
		{
			case VideoPlaybackState.VIDEO_ENDED:
				final NewsFeedManager manager = session;
				final ExtendedNews article = page;
				final ErrorHandler errorHandler = manager.feedStats;
				// The id set makes this event one-shot per article.
				if (errorHandler.engagedIds.add(article.entry.articleId))
				{
					errorHandler.report(new VideoFullscreenEvent(article, absPosition));
				}
			default:
				break;
		}
	}

	@Override
	public final void onFocusChanged(final int absPosition, final boolean hasFocus)
	{
		if (hasFocus)
		{
			final NewsFeedManager manager = session;
			final ExtendedNews article = page;
			final ErrorHandler errorHandler = manager.feedStats;
			if (errorHandler.focusedIds.add(article.entry.articleId))
			{
				errorHandler.report(new VideoFullscreenEvent(article, absPosition));
			}
		}
	}

	@Override
	public final void onScroll(final int pageSizePixels)
	{
		final NewsFeedManager manager = session;
		final ExtendedNews article = page;
		final ErrorHandler errorHandler = manager.feedStats;
		if (errorHandler.scrolledIds.add(article.entry.articleId))
		{
			errorHandler.report(new DragEvent(article, pageSizePixels));
		}
	}

	// On becoming inactive, adds the time spent to a pending duration event for this page or queues a new one.
	public final void onVisibilityChanged(final boolean visible, final int viewportPosition, final PlayerError eventType)
	{
		// A non-null source forces handling even when the visible state has not changed.
		if ((eventType != null) || (isActive != visible))
		{
			final boolean wasActive = isActive;
			isActive = visible;
			if (!isActive)
			{
				final long l = wasActive ? SystemClock.uptimeMillis() - startTime : 0L;
				final NewsFeedManager manager = session;
				final ExtendedNews article = page;
				// Narrowed to int for the new event; the merge path below uses the long value.
				final int duration = (int) l;
				final ErrorHandler errorHandler = manager.feedStats;
				final PlayTrigger clickType = PlayTrigger.CLICK;
				final Iterator<LogEvent> iterator = errorHandler.pendingEvents.iterator();
				while (true)
				{
					if (!iterator.hasNext())
					{
						final String s = eventType == null ? null : eventType.toString();
						final int i = duration;
						errorHandler.report(new PlayingStopEvent(article, viewportPosition, i, clickType.value, s));
						break;
					}
					final LogEvent record = iterator.next();
					if (!(record instanceof PlayingStopEvent))
					{
						continue;
					}
					final PlayingStopEvent interaction = (PlayingStopEvent) record;
					// A pending event matches only on both article id and page tracking key. With
					// no page type nothing matches, and a new event is queued.
					if ((TextUtils.equals(article.entry.articleId, interaction.newsEntryId)) && (article.entry.pageType != null) && (TextUtils.equals(interaction.origin, article.entry.pageType.feedKey)))
					{
						// A merged event stores position divided by 1000 and time in whole
						// seconds, so 2500 ms adds 2. The new-event path passes the raw values
						// instead.
						interaction.playerTime = Math.max(interaction.playerTime, viewportPosition / 1000);
						interaction.durationSeconds += (int) l / 1000;
						break;
					}
				}
				// Posted on every transition to inactive, whether the time was merged or queued.
				EventBus.post(new LongHolder(l));
			} else
			{
				startTime = SystemClock.uptimeMillis();
			}
		}
	}
}
