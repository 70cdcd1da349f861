/*
 * Builds the row of category tabs inside a container, one for each key that has a title, and
 * routes clicks through CategoryClickListener. selectCategory marks one tab selected and asks the
 * scroll view to bring it on screen. rebuild selects the manager's current engineKey and, in
 * right-to-left layouts, scrolls to the end once layout is done.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.IndicatingHorizontalScrollView;
import com.opera.android.search.NewSearchBar;

import java.util.Locale;

public final class SearchCategoryBar {
    final ViewGroup container;
    private NewSearchBar.CategoryView selectedView;

    public SearchCategoryBar(ViewGroup container) {
        this.container = container;
        rebuild();
    }

    public final void rebuild() {
        // Clearing first means repeated rebuilds do not stack duplicate tabs.
        container.removeAllViews();
        View.OnClickListener onClickListener = new CategoryClickListener(this);
        for (String key : SearchEngineManager.getInstance().getKeys()) {

            String title = NewSearchBar.getCategoryTitle(key, container.getResources());
            // Keys without a title get no tab, so later lookups by that key find nothing.
            if (title != null) {
                NewSearchBar.CategoryView item = (NewSearchBar.CategoryView) LayoutInflater
                        .from(container.getContext()).inflate(
                        R.layout.search_bar_category_title_snow,
                        container,
                        false);
                item.key = key;
                // Upper-cases with the default locale.
                item.setText(title.toUpperCase(Locale.getDefault()));
                item.setOnClickListener(onClickListener);
                container.addView(item);
            }
        }
        selectCategory(SearchEngineManager.getInstance().engineKey);
        if (AppUtils.isRtl(container)) {
            ViewUtils2.addLayoutListener(container, new ScrollReadyCallback(this));
        }
    }

    public final void selectCategory(String key) {
        NewSearchBar.CategoryView target = null;
        // Casts every child, so the container must hold only category tabs.
        for (int i = 0; i < container.getChildCount(); i++) {
            NewSearchBar.CategoryView tab = (NewSearchBar.CategoryView) container.getChildAt(i);
            // Matches case-insensitively, and the first match wins.
            if (tab.key.equalsIgnoreCase(key)) {
                target = tab;
                break;
            }
        }

        // Returns early when the matching tab is already selected; this also covers no match while
        // nothing is selected, when both are null.
        if (target == selectedView) return;

        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        target.setSelected(true);
        selectedView = target;

        IndicatingHorizontalScrollView scrollView =
                (IndicatingHorizontalScrollView) container.getRootView().findViewById(R.id.scroll_view);
        // The rectangle is in the tab's own coordinates and covers the whole tab; passing false
        // lets the scroll be animated rather than immediate.
        scrollView.requestChildRectangleOnScreen(target,
                new Rect(0, 0, target.getWidth(), target.getHeight()),
                false);
    }
}
