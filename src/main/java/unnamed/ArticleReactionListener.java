/*
 * Event-bus subscriber for item state changes. It acts only when the event's item equals the host
 * tracker's current item: an IGNORE emotion sets the host visible, and an emotion that
 * FeedArticle.isReaction accepts calls notifyAdded on that item.
 */
package unnamed;

final class ArticleReactionListener {
	final NewsItemVisibilityTracker host;

	private ArticleReactionListener(NewsItemVisibilityTracker host) {
		this.host = host;
	}

	ArticleReactionListener(NewsItemVisibilityTracker host, byte marker) {
		this(host);
	}

	@Subscribe
	public final void onItemStateChanged(ItemEvent event) {
		// Events for other items, or with no current item, are ignored.
		if (host.currentItem != null && host.currentItem.getItem().equals(event.item)) {
			if (event.item.emotion == ReactionType.IGNORE) {
				host.isVisible = true;
			} else if (FeedArticle.isReaction(event.item.emotion)) {
				host.currentItem.notifyAdded();
			}
		}
	}
}
