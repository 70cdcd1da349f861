/*
 * Relays ViewPager callbacks to the NewsFeedPager. Scroll progress is passed to the category
 * strip's recycler view for redrawing. A selection updates the current page, the strip selection,
 * toolbar auto-hide and topic settings. An idle scroll state reports the last selected position.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.opera.android.custom_views.FadingRecyclerView;

final class NewsPageListener implements OnPageChangeListener {
	/**
	 * Last selected position, reported once scrolling comes to rest.
	 */
	private int selectedPosition;
	final NewsFeedPager pager;

	NewsPageListener(NewsFeedPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		FadingRecyclerView view = pager.feedAdapter.recyclerView;
		view.scrollPosition = position;
		view.scrollOffset = positionOffset;
		view.invalidate();
	}

	@Override
	public final void onPageSelected(int position) {
		pager.navigation.requestVisibilityUpdate();
		selectedPosition = position;
		pager.setCurrentPosition(position);
		NewsCategoryController adapter = pager.feedAdapter;
		adapter.selectedPosition = position;
		adapter.recyclerView.smoothScrollToPosition(adapter.selectedPosition);
		for (CategorySelectionListener listener : adapter.selectionListeners) {
			listener.onSelectionChanged();
		}
		// Auto-hide applies only on the first page; visibility is requested again so the new value
		// takes effect.
		pager.navigation.autoHide = position == 0;

		pager.navigation.requestVisibilityUpdate();
		EventBus.post(new TopicChangedEvent(pager.getCurrentTopicId()));
		pager.syncCurrentTopic();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			EventBus.post(new ScrollStateEvent(selectedPosition));
		}
		PageView p = pager.getCurrentPage();
		if (p != null) {
			p.setScrollY(state);
		}
	}
}
