package unnamed;

import com.opera.android.search.NewSearchBar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tracks the maximum amount of scroll down the page a user ventured for
 * reporting impression stats.
 */
final class FeedTracker implements LayoutChangeListener {
	Map<FeedItemKey, Integer> impressionCounts = new HashMap<>();
	Set<FeedItemKey> pendingTopics = new HashSet<>();
	PageView currentPage;
	FeedItemKey currentTopic;
	private boolean dirty;

	/**
	 * Binds the tracker to the current page.
	 *
	 * @param topic topic of the page
	 * @param page  page being tracked, or null
	 */
	final void bindPage(FeedItemKey topic, PageView page) {
		// An unbound page that scrolled queues its topic for the next stats flush.
		if (currentPage != null) {
			if (dirty) {
				dirty = false;
				pendingTopics.add(currentTopic);
			}

			currentPage.removeCallback(this);
		}

		currentPage = page;
		if (currentPage != null) {
			currentPage.addCallback(this);

			// Every bound topic gets a count entry so updateMaxPosition can unbox it.
			if (!impressionCounts.containsKey(topic)) {
				impressionCounts.put(topic, 0);
			}

			// Binding to null keeps the previous topic.
			currentTopic = topic;
			reportCurrentCount();
		}
	}

	final void updateMaxPosition(int current) {
		// currentTopic must already have an entry.
		if (current > impressionCounts.get(currentTopic)) {
			impressionCounts.put(currentTopic, current);
		}
	}

	/**
	 * Reports the current scroll position of the bound page.
	 */
	public final void reportCurrentCount() {
		// Requires a bound page.
		sendStats(currentPage.getScrollY());
	}

	private static void sendStats(int offset) {
		if (NewSearchBar.isEnabled()) {
			EventBus.post(ImpressionEvent.of(offset));
		}
	}

	@Override
	public final void onScrolled(int x, int y, int oldX, int oldY) {
		// Only vertical movement marks the page as scrolled.
		if (y != oldY) {
			dirty = true;
		}

		if (currentPage != null) {
			updateMaxPosition(currentPage.getContentHeight());
			sendStats(y);
		}
	}
}
