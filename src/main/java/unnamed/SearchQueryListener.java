/*
 * Waits until trending suggestions offer a first term, then unregisters itself. It writes that
 * term and the voice search icon into the placeholder of every installed widget through partial
 * updates.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

final class SearchQueryListener implements PaginatorCallback {
    final SearchAndFavoritesWidget widget;

    SearchQueryListener(SearchAndFavoritesWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onChanged() {
        TrendingSuggestions manager = TrendingSuggestions.getInstance();
        String term = manager.getFirstSuggestion();
        // A change that still yields a null or empty term is ignored, and the listener stays
        // registered.
        if (!TextUtils.isEmpty(term)) {
            // Removal happens before the drawing loop, so later changes do not redraw the term
            // again.
            manager.removeListener(this);
            Context context = AppServices.getAppContext();
            int[] widgetIds = SearchAndFavoritesWidget.getWidgetIds(context);
            int[] ids = widgetIds;
            for (int appWidgetId : ids) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_small);
                SearchAndFavoritesWidget.applySearchText(context, remoteViews, term);
                SearchAndFavoritesWidget.updateWidget(context, appWidgetId, remoteViews);
            }
        }

    }
}
