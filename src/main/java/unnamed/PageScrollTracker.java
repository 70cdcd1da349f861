/*
 * Tracks, for each category, the deepest first-visible position reached on the current start page,
 * and attaches itself to that page as a decoration to receive scroll callbacks. setCurrentPage
 * moves it from page to page and marks a category as pending if its page was scrolled. The
 * presenter's flushStats later reports pending depths and resets them. Scroll offsets are also
 * posted while the search bar feature is on.
 */
package unnamed;

import com.opera.android.search.NewSearchBar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class PageScrollTracker implements Panel {
    /**
     * Greatest first-visible position for each category; setCurrentPage seeds a new category with
     * 0 so recordScroll has a value to compare against.
     */
    Map<CategoryContentItem, Integer> scrollPositions = new HashMap<>();
    Set<CategoryContentItem> pendingItems = new HashSet<>();
    StartPage currentPage;
    CategoryContentItem currentItem;
    /**
     * Set when the second and fourth arguments of onScrollChanged differ, and cleared when the
     * page is left.
     */
    private boolean scrolled;

    PageScrollTracker() {
    }

    private static void logScrollDepth(int i) {
        if (NewSearchBar.isEnabled()) {
            EventBus.post(RecyclableEvent.obtain(i));
        }
    }

    public final void logCurrentScroll() {
        logScrollDepth(this.currentPage.getScrollOffset());
    }

    final void recordScroll(int i) {
        if (i > (this.scrollPositions.get(this.currentItem)).intValue()) {
            this.scrollPositions.put(this.currentItem, Integer.valueOf(i));
        }
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        if (i4 != i2) {
            this.scrolled = true;
        }
        if (this.currentPage != null) {
            recordScroll(this.currentPage.getFirstVisiblePosition());
            logScrollDepth(i2);
        }
    }

    final void setCurrentPage(CategoryContentItem newsCategory, StartPage newsPage) {
        if (this.currentPage != null) {
            if (this.scrolled) {
                this.scrolled = false;
                this.pendingItems.add(this.currentItem);
            }
            this.currentPage.removeDecoration(this);
        }
        this.currentPage = newsPage;
        if (this.currentPage != null) {
            this.currentPage.addDecoration(this);
            if (!this.scrollPositions.containsKey(newsCategory)) {
                this.scrollPositions.put(newsCategory, Integer.valueOf(0));
            }
            this.currentItem = newsCategory;
            logCurrentScroll();
        }
    }
}
