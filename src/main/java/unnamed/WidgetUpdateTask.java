/*
 * Builds the complete widget layout on the main thread for every installed widget, then starts any
 * loading that is still needed. Two bits of the discover settings decide which sections are drawn.
 * The first section holds the engine icon, trending term, mic and search field; the second holds
 * settings and favorites. Values missing at this point are drawn later by the widget's listeners
 * through partial updates, while this task replaces each widget's whole view.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

final class WidgetUpdateTask implements Runnable {
    private final SearchAndFavoritesWidget widget;

    WidgetUpdateTask(SearchAndFavoritesWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        SearchAndFavoritesWidget widget = this.widget;
        // Both flags are single bits of the same settings object.
        boolean showQuickAccess = (DiscoverCategoriesSetting.awaitLatch().getSettings()).hasLockFlag(1 << 19);
        boolean showSearch = (DiscoverCategoriesSetting.awaitLatch().getSettings()).hasLockFlag(1 << 20);
        // With neither part enabled, both are shown
        if (!showQuickAccess && !showSearch) {
            showQuickAccess = true;
            showSearch = true;
        }

        Context context = AppServices.getAppContext();
        SearchEngineManager engineManager = SearchEngineManager.getInstance();
        SearchEngine engine = engineManager.selectedEngine;
        // Engine and term are read once before the loop, so every widget shows the same state and
        // the listeners below are added only for what was missing.
        boolean hasEngine = engine != null;
        TrendingSuggestions manager = TrendingSuggestions.getInstance();
        String term = manager.getFirstSuggestion();
        boolean hasTerm = !TextUtils.isEmpty(term);
        int[] widgetIds = SearchAndFavoritesWidget.getWidgetIds(context);

        for (int appWidgetId : widgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_small);
            // The mic and the search field each get a different SHOW_UI_ID extra, and
            // createPendingIntent gives each its own request code so the two taps stay distinct.
            if (showQuickAccess) {
                if (hasEngine) {
                    widget.applyPageIcon(context, remoteViews, engine);
                }

                if (hasTerm) {
                    SearchAndFavoritesWidget.applySearchText(context, remoteViews, term);
                }

                remoteViews.setImageViewBitmap(R.id.mic, BufferUtils.loadBitmap(context, R.drawable.widget_mic));
                Intent actionIntent = SearchAndFavoritesWidget.createActionIntent(context, "com.opera.android.action.SHOW_UI");
                actionIntent.putExtra("com.opera.android.extra.SHOW_UI_ID", 19);
                remoteViews.setOnClickPendingIntent(R.id.mic, SearchAndFavoritesWidget.createPendingIntent(context, actionIntent));
                Intent intent = SearchAndFavoritesWidget.createActionIntent(context, "com.opera.android.action.SHOW_UI");
                intent.putExtra("com.opera.android.extra.SHOW_UI_ID", 12);
                remoteViews.setOnClickPendingIntent(R.id.search_field, SearchAndFavoritesWidget.createPendingIntent(context, intent));
            }

            remoteViews.setViewVisibility(R.id.search_field, !showQuickAccess ? View.GONE : View.VISIBLE);
            if (showSearch) {
                remoteViews.setImageViewBitmap(R.id.settings, BufferUtils.loadBitmap(context, R.drawable.widget_settings));
                Intent actionIntent = SearchAndFavoritesWidget.createActionIntent(context, "com.opera.android.action.SHOW_UI");
                actionIntent.putExtra("com.opera.android.extra.SHOW_UI_ID", 3);
                remoteViews.setOnClickPendingIntent(R.id.settings, SearchAndFavoritesWidget.createPendingIntent(context, actionIntent));
            }

            remoteViews.setViewVisibility(R.id.speed_dial_container, !showSearch ? View.GONE : View.VISIBLE);
            remoteViews.setViewVisibility(R.id.settings, !showSearch ? View.GONE : View.VISIBLE);
            // After the defaulting above, the flags are never both false, so equal means both
            // sections show. The divider appears only in that case.
            remoteViews.setViewVisibility(R.id.divider, showSearch == showQuickAccess ? View.VISIBLE : View.GONE);
            // Unlike the listeners' partial updates, this full update replaces everything an
            // earlier run drew.
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
        }

        if (showSearch) {
            // Until the loader has delivered once, the bundled asset favorites are drawn so the
            // row is not empty. The loader refresh below runs anyway, and its delivered items
            // replace them.
            if (!AppServices.getSharedPreferences(PrefsKey.APP_WIDGET).getBoolean("favorites_loaded_key", false)) {
                widget.loadFavoriteIcons(context, SearchAndFavoritesWidget.loadFavorites(context));
            }

            widget.favoritesLoader.refresh();
        }

        if (showQuickAccess) {
            // Listeners are added only for a value missing at this point; each unregisters itself
            // once it has drawn.
            if (!hasEngine) {
                engineManager.addListener(widget.pageInfoListener);
            }

            if (!hasTerm) {
                manager.addListener(widget.searchListener);
            }
        }

    }
}
