/*
 * Refreshes the search and favorites widget; system update callbacks and explicit requests both
 * end in SearchAndFavoritesWidget.requestUpdate.
 */
package com.opera.android.app_widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.SearchAndFavoritesWidget;

public class SearchAndFavoritesWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SearchAndFavoritesWidget.requestUpdate();
    }

    /**
     * Broadcasts an update intent addressed to this provider with the ids from
     * SearchAndFavoritesWidget, so the system delivers it back to onUpdate.
     */
    public static void requestUpdate(Context context) {
        Intent intent = new Intent(context, SearchAndFavoritesWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, SearchAndFavoritesWidget.getWidgetIds(context));
        context.sendBroadcast(intent);
    }
}
