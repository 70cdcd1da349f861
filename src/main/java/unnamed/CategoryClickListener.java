/*
 * On a click on a category tab, reads the tab's key, selects that group in SearchEngineManager
 * (passing true) and records a search-category-switch activation.
 */
package unnamed;

import android.view.View;

import com.opera.android.search.NewSearchBar;

final class CategoryClickListener implements View.OnClickListener {
    final SearchCategoryBar owner;

    CategoryClickListener(SearchCategoryBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String key = ((NewSearchBar.CategoryView) view).key;
        SearchEngineManager.getInstance().selectGroup(key, true);
        FeatureUsageTracker.getInstance().recordActivation(EntryPoint.SEARCH_CATEGORY_SWITCH);
    }
}
