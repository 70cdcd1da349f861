/*
 * Receives the loaded icon bitmaps and redraws the favorites row of every installed widget using
 * the favorites stored at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.List;

final class WidgetFavoritesCallback implements ResultCallback {
    private final SearchAndFavoritesWidget widget;
    private final Context context;
    private final List favorites;

    @Override
    public final void onResult(Object bitmaps) {
        Context context = this.context;
        List items = this.favorites;
        // The result is treated as a list that matches the favorites by index; a null result draws
        // the items without icons.
        List _bitmaps = (List) bitmaps;
        int[] widgetIds = SearchAndFavoritesWidget.getWidgetIds(context);
        int[] ids = widgetIds;

        for (int appWidgetId : ids) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_small);
            // Each widget gets its own RemoteViews, and the partial update touches only the
            // favorites container.
            SearchAndFavoritesWidget.fillFavorites(context, remoteViews, items, _bitmaps);
            SearchAndFavoritesWidget.updateWidget(context, appWidgetId, remoteViews);
        }

    }

    WidgetFavoritesCallback(SearchAndFavoritesWidget widget, Context context, List favorites) {
        this.widget = widget;
        this.context = context;
        this.favorites = favorites;
    }
}
