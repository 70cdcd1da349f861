/*
 * Waits until the search engine manager has a selected engine, then unregisters itself and draws
 * that engine's icon on every installed widget.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

final class PageInfoListener implements EngineListener {
    final SearchAndFavoritesWidget widget;

    PageInfoListener(SearchAndFavoritesWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onChanged() {
        SearchEngineManager engineManager = SearchEngineManager.getInstance();
        SearchEngine engine = engineManager.selectedEngine;
        // A change that leaves no engine selected is ignored, and the listener stays registered
        // for the next change.
        if (engine != null) {
            engineManager.removeListener(this);
            Context context = AppServices.getAppContext();
            int[] ids = SearchAndFavoritesWidget.getWidgetIds(context);

            for (int appWidgetId : ids) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_small);
                this.widget.applyPageIcon(context, remoteViews, engine);
                // A partial update changes only the icon and leaves the views drawn by the full
                // update as they were.
                SearchAndFavoritesWidget.updateWidget(context, appWidgetId, remoteViews);
            }
        }

    }
}
