/*
 * Backs a ViewPager with a list of PageItems and creates each page lazily through a PageFactory
 * the first time it is instantiated. destroyItem only hides a page's view, and a later
 * instantiateItem shows it again, so built pages stay in the container. On each selection, pages
 * within one position of the selected one are shown and the rest are deactivated.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * NewsPagerAdapter deals with feed pages for the news and discover tabs inside the pager view.
 */
 public final class NewsPagerAdapter extends PagerAdapter implements OnPageChangeListener {
	/**
	 * Starts empty and is replaced as a whole by the owning pager when topics change.
	 */
	public List<PageItem> items = Collections.emptyList();
	private final PageFactory listener;
	int selectedPosition;
	boolean preloadEnabled;

	/**
	 * Create adapter for pager view
	 * @param listener The news feed pager holding all the feed info.
	 */
	NewsPagerAdapter(PageFactory listener) {
		this.listener = listener;
	}

	public final PageView getPageFor(FeedItemKey key) {
		PageItem itemFor = findItem(key);
		return itemFor == null ? null : itemFor.page;
	}

	final PageItem findItem(FeedItemKey key) {
		for (PageItem item : items) {
			if (key.equals(item.topic)) return item;
		}

		return null;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (object.getClass() != PageItem.class) return;
		PageItem item = (PageItem) object;
		if (item.page != null) {
			item.page.getContentView().setVisibility(View.GONE);
		}
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PageItem item = items.get(position);
		if (item.page != null) {
			item.page.getContentView().setVisibility(View.VISIBLE);
		} else {
			PageView page = listener.createPage(container, item.topic);
			item.page = page;
			// An item already inside the preload window gets onShow as soon as its page exists.
			if (item.visible) {
				page.onShow();
			}
			container.addView(page.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		return item;
	}

	@Override
	public final int getItemPosition(Object object) {
		int p = items.indexOf(object);
		// POSITION_NONE tells the ViewPager an item is gone after the list has been replaced.
		return p == -1 ? POSITION_NONE : p;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return object.getClass() == PageItem.class && ((PageItem) object).page != null && (((PageItem) object).page.getContentView() == view);
	}

	final void updatePreload() {
		if (!preloadEnabled) return;

		// The window is the selected position ±1, clamped to the list: selected 0 of 5 gives 0..1,
		// and selected 4 gives 3..4. Pages outside it are deactivated, and onShow fires only when
		// a page enters the window.
		final int pageStart = Math.max(0, selectedPosition - 1);
		final int pageEnd = Math.min(items.size() - 1, selectedPosition + 1);
		for (int i = 0; i < items.size(); i++) {
			PageItem item = items.get(i);

			if (i >= pageStart && i <= pageEnd) {
				if (!item.visible) {
					item.visible = true;
					if (item.page != null) item.page.onShow();
				}
			} else {
				item.deactivate();
			}
		}
	}

	/**
	 * Pauses every loaded page that is visible.
	 */
	public final void refreshPages() {
		for (PageItem item : items) {
			if (item.page != null) {
				if (item.visible) item.page.onPause();
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		selectedPosition = position;
		updatePreload();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
