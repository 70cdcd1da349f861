/*
 * Hides the soft keyboard whenever the suggestion list scrolls so that its first visible row moves
 * further down the list.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	final SuggestionPopup owner;
	final View anchor;
	private int lastFirstVisibleItem;

	ScrollListener(SuggestionPopup owner, View anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > lastFirstVisibleItem) {
			ViewUtils2.hideSoftInput(anchor);
		}
		// Saved on each call, so only forward scrolling hides the keyboard; the value starts at 0.
		lastFirstVisibleItem = firstVisibleItem;
	}

	@Override public final void onScrollStateChanged(AbsListView view, int scrollState) {}
}
