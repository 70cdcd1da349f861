/*
 * Lazily created singleton that holds the news backend settings and exposes their upper and lower
 * limits, falling back to fixed values until settings arrive. It subscribes to the feed service's
 * config source either at once or once the news source becomes NewsFeed. A reset from the source
 * clears the settings and subscribes again.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MainFeedConfigHolder implements IntBounds
{
	private static MainFeedConfigHolder instance;
	/**
	 * Null until the first onChanged call, and null again after onReset.
	 */
	NewsBackendSettings config;
	private final Observer<NewsBackendSettings> configListener = new Observer()
	{
		@Override
		public final void onChanged(final Object obj)
		{
			final NewsBackendSettings settings = (NewsBackendSettings) obj;
			config = settings;
		}

		@Override
		public final void onReset()
		{
			// Cleared first, so the getters return their defaults until the new subscription
			// delivers settings.
			config = null;
			subscribeConfig();
		}
	};

	// Subscribes right away when the news feed is the active source, otherwise waits until it becomes active.
	private MainFeedConfigHolder()
	{
		final NewsSource feeds = AppSettingsHolder.getFeatureManager().getNewsSource();
		if (feeds == NewsSource.NewsFeed)
		{
			subscribeConfig();
		} else
		{
			AppSettingsHolder.getFeatureManager().addNewsSourceListener(new NewsSourceListener()
			{
				@Override
				public final void onSourceChanged(final NewsSource source)
				{
					if (source == NewsSource.NewsFeed)
					{
						// The listener removes itself before subscribing, so this path subscribes
						// only once, on the first switch to NewsFeed.
						AppSettingsHolder.getFeatureManager().removeNewsSourceListener(this);
						subscribeConfig();
					}
				}

			});
		}
	}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static MainFeedConfigHolder getInstance()
	{
		if (instance == null)
		{
			instance = new MainFeedConfigHolder();
		}
		return instance;
	}

	final void subscribeConfig()
	{
		AppServices.getFeedService().getConfigSource().subscribe(configListener);
	}

	@Override
	public final int getUpper()
	{
		// Returns 50 when no settings have arrived or the upper limit is unset.
		return (config == null) || (config.upperLimit == null) ? 50 : config.upperLimit.intValue();
	}

	@Override
	public final int getLower()
	{
		// Returns 30 when no settings have arrived or the lower limit is unset.
		return (config == null) || (config.lowerLimit == null) ? 30 : config.lowerLimit.intValue();
	}

	/**
	 * Looks up the item's category first and falls back to the "fallback" key; a null map yields
	 * null.
	 */
	static List<FeedbackReason> findItemsFor(final NewsFeedItem item, final Map<String, List<FeedbackReason>> map)
	{
		List<FeedbackReason> list = null;
		if (map != null)
		{
			list = map.get(item.category);
			if (list == null)
			{
				list = map.get("fallback");
			}
		}
		return list;
	}

}
