/*
 * Binds the publisher prompt row. The action view is shown while the follow-videos prompt
 * preference is on. A click opens the video feed, turns the preference off and refreshes the row.
 * While the prompt is hidden, the holder stays registered in the actionHandler's refreshListeners,
 * so onComplete can re-check the preference.
 */
package unnamed;

import android.view.View;

final class PublisherViewHolder extends BaseViewHolder implements Callback
{
	/**
	 * Null while unbound; the click handler and updatePriority both return early in that state.
	 */
	PublisherItem item;
	/**
	 * Tracks whether this holder is currently in the actionHandler's refreshListeners.
	 */
	private boolean isBound;
	private final View actionView;

	PublisherViewHolder(final View view, final byte unused)
	{
		this(view);
	}

	private PublisherViewHolder(final View view)
	{
		super(view);
		actionView = view.findViewById(R.id.publisher_prompt_action);
	}

	@Override
	public final void bindItem(final ListItem listItem)
	{
		super.bindItem(listItem);
		item = (PublisherItem) listItem;
		// Applied on bind, so a recycled holder shows the current preference state immediately.
		updatePriority();
		itemView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public final void onClick(final View view)
			{
				if (item == null) return;
				final NewsFeedManager manager = item.owner;
				// Posts a push transition to a new VideoFeedFragment with style 4099.
				final FragmentTransitionBuilder actionbuilderdata = FragmentTransitionOptions.builder(new VideoFeedFragment());
				actionbuilderdata.transitStyle = 4099;
				actionbuilderdata.transition = TransitionMode.PUSH;
				EventBus.post(actionbuilderdata.build());
				final PublisherManager publishermanager = manager.actionHandler;
				NewsFeedPrefs.setPromptFollowingVideos(false);
				// With the preference now off, this hides the action view and registers the holder
				// for refreshes.
				updatePriority();
			}

		});
	}

	@Override
	public final void onUnbind()
	{
		super.onUnbind();
		// The listener is removed even when it was not registered; this requires a bound item, so
		// calling onUnbind twice would fail on the null item.
		item.removeListener(this);
		item = null;
		isBound = false;
	}

	@Override
	public final void setMargins(final int left, final int top, final int right, final int bottom)
	{
	}

	/**
	 * Called back through refreshListeners; it re-reads the preference only while an item is
	 * bound.
	 */
	@Override
	public final void onComplete()
	{
		if (item != null)
		{
			updatePriority();
		}
	}

	// Shows the action view while the prompt is enabled and listens for changes only while it is hidden.
	final void updatePriority()
	{
		if (item == null) return;
		final PublisherManager publishermanager = item.owner.actionHandler;
		final boolean  flag = NewsFeedPrefs.shouldPromptFollowingVideos();
		actionView.setVisibility(flag ? View.VISIBLE : View.GONE);
		// Registers at most once while the prompt is hidden; a call made while registered
		// unregisters once the prompt is shown again.
		if (!flag && !isBound)
		{
			item.owner.actionHandler.refreshListeners.add(this);
			isBound = true;
		} else if (flag && isBound)
		{
			item.removeListener(this);
			isBound = false;
		}
	}

}
