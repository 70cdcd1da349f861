/*
 * Event-bus subscriber, registered by FeedbackButtonHolder.bind, that refreshes its holder
 * whenever a video-detail visibility event reports the detail hidden.
 */
package unnamed;

final class RefreshHandler {
	final FeedbackButtonHolder holder;

	private RefreshHandler(FeedbackButtonHolder holder) {
		this.holder = holder;
	}

	RefreshHandler(FeedbackButtonHolder holder, byte marker) {
		this(holder);
	}

	@Subscribe
	public final void onVisibilityChanged(VideoDetailVisibilityEvent event) {
		if (!event.visible) {
			holder.refresh();
		}
	}
}
