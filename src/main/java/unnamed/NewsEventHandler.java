/*
 * Receives bus events for a NewsFeedPager and forwards each one to the pager or its category
 * controller: a region setting change, a topic tab request, and a request to bring a topic's
 * category label into view.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;

final class NewsEventHandler {
	final NewsFeedPager pager;

	NewsEventHandler(NewsFeedPager pager) {
		this.pager = pager;
	}

	@Subscribe
	public final void onRegionChanged(KeyValuePair3 event) {
		// Other keys are ignored. For this key the pager jumps to the topnews topic if it is
		// listed, then taps the current page either way.
		if (!"recommendations_language_region".equals(event.key)) return;

		NewsFeedPager pager = this.pager;
		int position = pager.indexOfTopic("topnews");
		if (position != -1) {
			pager.onPositionSelected(position);
		}

		pager.onSelectedItemTapped();
	}

	@Subscribe
	public final void onTopicEvent(TopicEvent event) {
		pager.onTabSelected(event.source, event.topic, event.animate);
	}

	@Subscribe
	public final void onScrollToTopic(LabelHolder event) {
		NewsFeedPager pager = this.pager;
		if (!pager.active || event.text == null) return;
		int index = pager.indexOfTopic(event.text);
		if (index == -1) return;
		NewsCategoryController controller = pager.feedAdapter;
		LinearLayoutManager manager = (LinearLayoutManager) controller.recyclerView.getLayoutManager();
		int first = manager.findFirstCompletelyVisibleItemPosition();
		int last = manager.findLastCompletelyVisibleItemPosition();
		// Scrolls only when the index is not completely visible. For example, with 2..5 completely
		// visible, index 7 scrolls and index 4 does nothing.
		if (first > index || index > last) {
			controller.recyclerView.smoothScrollToPosition(index);
			controller.recyclerView.addOnScrollListener(new NewsCategoryController$3(controller));
		}
	}

}
