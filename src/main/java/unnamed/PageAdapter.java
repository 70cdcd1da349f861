/*
 * ViewPager adapter that keeps one PageItem per CategoryContentItem key and creates each page's
 * StartPage controller lazily through the ControllerSource. When the pager destroys an item its
 * view is only hidden, and it is shown again on the next instantiateItem; a view is detached only
 * when setItems drops its key. While enabled, pages within one position of the current page are
 * kept resumed and the rest paused, recomputed on page selection and in setItems.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    int currentPosition;
    boolean enabled;
    public List<PageItem> items = Collections.emptyList();
    private final ControllerSource pageFactory;

    PageAdapter(ControllerSource pageFactory) {
        this.pageFactory = pageFactory;
    }

    /**
     * Linear search by key equality that returns the first match, or null when the key is absent.
     */
    private PageItem findItem(CategoryContentItem contentItem) {
        PageItem item;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            item = (PageItem) iterator.next();
            if (contentItem.equals(item.key)) {
                return item;
            }
        }
        item = null;
        return item;
    }

    public final StartPage getPageView(CategoryContentItem contentItem) {
        PageItem item = findItem(contentItem);
        return item == null ? null : item.pageView;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PageItem item = this.items.get(position);
        // An existing view is made visible again (0 is View.VISIBLE) instead of being recreated.
        if (item.pageView != null) {
            item.pageView.getView().setVisibility(0);
        } else {
            StartPage pageView = this.pageFactory.createController(container, item.key);
            item.pageView = pageView;
            // A page activated before its view existed is resumed here, because updateVisiblePages
            // had no view to resume at that time.
            if (item.active) {
                pageView.onResume();
            }
            // -1 is MATCH_PARENT, so the page fills the pager.
            container.addView(item.pageView.getView(), new ViewGroup.LayoutParams(-1, -1));
        }
        return item;
    }

    @Override
    public final void onPageSelected(int position) {
        this.currentPosition = position;
        updateVisiblePages();
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The exact class is compared here and in isViewFromObject, so a PageItem subclass would
        // not match.
        if (object.getClass() == PageItem.class) {
            PageItem item = (PageItem) object;
            if (item.pageView != null) {
                // 8 is View.GONE; the view stays in the container for reuse.
                item.pageView.getView().setVisibility(8);
            }
        }
    }

    public final void setItems(Collection<CategoryContentItem> items) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PageItem item = (PageItem) iterator.next();
            // A page whose key is no longer present loses its view from its parent and is paused.
            // An item that never got a view is simply dropped.
            if (!items.contains(item.key) && item.pageView != null) {
                ((ViewGroup) item.pageView.getView().getParent()).removeView(item.pageView.getView());
                item.deactivate();
            }
        }
        List<PageItem> newItems = new ArrayList();
        iterator = items.iterator();
        while (iterator.hasNext()) {
            CategoryContentItem key = (CategoryContentItem) iterator.next();
            // Existing PageItems are reused by key, so created views and active flags survive a
            // reorder. A key repeated in the input maps to the same PageItem twice.
            PageItem item2 = findItem(key);
            if (item2 == null) {
                item2 = new PageItem(key);
            }
            newItems.add(item2);
        }
        this.items = newItems;
        notifyDataSetChanged();
        updateVisiblePages();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        int position = this.items.indexOf(object);
        // -2 is POSITION_NONE, which tells the pager the object is gone so that it calls
        // destroyItem.
        return position == -1 ? -2 : position;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        boolean z = false;
        if (object.getClass() == PageItem.class) {
            PageItem item = (PageItem) object;
            if (item.pageView != null && item.pageView.getView() == view) {
                z = true;
            }
        }
        return z;
    }

    // Keeps the current page and its direct neighbours active and deactivates all others.
    final void updateVisiblePages() {
        if (this.enabled) {
            // Example: with five pages and current 0 the window is 0..1 and pages 2 to 4 are
            // paused; at current 4 the window is 3..4. An empty list gives endDiff -1, so the loop
            // does not run.
            int startDiff = Math.max(0, this.currentPosition - 1);
            int endDiff = Math.min(this.items.size() - 1, this.currentPosition + 1);
            for (int position = 0; position < this.items.size(); position++) {
                PageItem item = this.items.get(position);
                if (position < startDiff || position > endDiff) {
                    item.deactivate();
                } else if (!item.active) {
                    item.active = true;
                    if (item.pageView != null) {
                        item.pageView.onResume();
                    }
                }
            }
        }
    }

    public final void notifyVisiblePages() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PageItem item = (PageItem) iterator.next();
            if (item.pageView != null && item.active) {
                item.pageView.onLayout();
            }
        }
    }
}
