/*
 * Background job that redraws the home-screen search and favorites widget. doWork posts a
 * WidgetUpdateTask to the main thread, and that task builds the full layout. The listeners held
 * here later add the engine icon, the first trending term and the favorites through partial
 * updates. Static helpers build the RemoteViews pieces, intents and widget id lookups that the
 * task and listeners share. The constructor wires the favorites loader to its listener, so items
 * the loader delivers lead to loadFavoriteIcons.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.app_widget.SearchAndFavoritesWidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchAndFavoritesWidget extends GuardedJob {
    /**
     * Both listeners are registered by the update task only while their value is missing, and each
     * removes itself once it has drawn.
     */
    final PaginatorCallback searchListener = new SearchQueryListener(this);
    final EngineListener pageInfoListener = new PageInfoListener(this);
    /**
     * Capped at the configured maximum number of favorites.
     */
    final BarContentLoader favoritesLoader;

    private final FavoriteItemsListener favoritesListener = new FavoritesLoadListener(this);
    /**
     * Pixel sizes from dimension resources: listIconSize for favorite icons and iconSize for the
     * engine icon.
     */
    private final int listIconSize;
    private final int iconSize;

    /**
     * Sets the flag the update task checks, so the bundled asset favorites are drawn only until
     * the loader has delivered once.
     */
    static void markFavoritesLoaded() {
        AppServices.getSharedPreferences(PrefsKey.APP_WIDGET).edit().putBoolean("favorites_loaded_key", true).apply();
    }

    /**
     * Each entry of the top array is the resource id of a nested array holding name, url and icon
     * at indexes 0, 1 and 2. Entries with id 0, an empty name or an empty url are skipped.
     */
    static List<BarFavorite> loadFavorites(Context context) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.app_widget_favorites);
        List<BarFavorite> list = new ArrayList<BarFavorite>(typedArray.length());

        for (int i = 0; i < typedArray.length(); i++) {
            int resId = typedArray.getResourceId(i, 0);
            if (resId != 0) {
                TypedArray favArray = context.getResources().obtainTypedArray(resId);
                String name = favArray.getString(0);
                String url = favArray.getString(1);
                String icon = favArray.getString(2);
                // Each TypedArray is recycled as soon as it has been read.
                favArray.recycle();

                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                    AssetFavorite favorite = new AssetFavorite(name, url, icon);
                    list.add(favorite);
                }
            }
        }

        typedArray.recycle();
        return list;
    }

    SearchAndFavoritesWidget() {
        Context context = AppServices.getAppContext();
        listIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_widget_favorite_icon_size);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_widget_small_icon_size);
        favoritesLoader = new BarContentLoader(context.getResources().getInteger(R.integer.app_widget_favorites_max_count));
        favoritesLoader.listener = favoritesListener;
    }

    /**
     * The check and the scheduling run on the executor, and the request is dropped when a job with
     * this tag already matches.
     */
    public static void requestUpdate() {
        AppServices.getExecutor().execute(() -> {
            if (!hasMatches("search_and_favorite_widget_update")) {
                new JobRequestBuilder("search_and_favorite_widget_update")
                        .startNow()
                        .build()
                        .schedule();
            }
        });
    }

    @Override
    protected final JobResult doWork(JobParams jobParams) {
        // RemoteViews and listener work happen on the main thread. The job reports success
        // immediately, before the posted task has run.
        MainThread.post(new WidgetUpdateTask(this));
        return JobResult.SUCCESS;
    }

    final void loadFavoriteIcons(Context context, List<BarFavorite> list) {
        // Icons are decoded at listIconSize, and the callback redraws every widget's favorites
        // from the same list.
        BarContentLoader.loadBitmaps(context, list, this.listIconSize, new WidgetFavoritesCallback(this, context, list));
    }

    final void applyPageIcon(Context context, RemoteViews remoteViews, SearchEngine engine) {
        // The engine icon is scaled to an iconSize square.
        remoteViews.setImageViewBitmap(R.id.page_info_icon, BufferUtils.toBitmap(engine.getIcon(context), this.iconSize, this.iconSize));
    }

    static void applySearchText(Context context, RemoteViews remoteViews, String text) {
        remoteViews.setTextViewText(R.id.search_placeholder, text);
        remoteViews.setImageViewBitmap(R.id.search_voice_search, BufferUtils.loadBitmap(context, R.drawable.widget_voice_search));
    }

    /**
     * Rebuilds the favorites row from an empty container. When bitmaps is given, it must line up
     * with items by index and be at least as long; a null entry leaves that item without an icon.
     */
    static void fillFavorites(Context context, RemoteViews remoteViews, List<BarFavorite> items, List<Bitmap> bitmaps) {
        remoteViews.removeAllViews(R.id.speed_dial_container);
        for (int i = 0; i < items.size(); i++) {
            BarFavorite item = items.get(i);
            RemoteViews item2 = new RemoteViews(context.getPackageName(), R.layout.app_widget_favorite_item);

            if (bitmaps != null) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    item2.setImageViewBitmap(R.id.favorite_icon, bitmap);
                }
            }
            item2.setTextViewText(R.id.favorite_title, item.title);
            // The remote marker shows only for RemoteFavorite items.
            item2.setViewVisibility(R.id.favorite_remote, item instanceof RemoteFavorite ? View.VISIBLE : View.GONE);
            // Tapping an item runs that favorite's own action, tagged with the widget origin.
            item2.setOnClickPendingIntent(R.id.favorite_container, item.createAction(IntentOrigin.APP_WIDGET).createPendingIntent(context));
            remoteViews.addView(R.id.speed_dial_container, item2);
        }
    }

    static void updateWidget(Context c, int appWidgetId, RemoteViews rv) {
        // A partial update merges these views into each widget's existing layout instead of
        // replacing it.
        AppWidgetManager.getInstance(c).partiallyUpdateAppWidget(appWidgetId, rv);
    }

    static Intent createActionIntent(Context context, String action) {
        Intent intent = IntentUtils.newBrowserIntent(context, IntentOrigin.APP_WIDGET);
        intent.setFlags(0x34000000);
        intent.setAction(action);
        return intent;
    }

    static PendingIntent createPendingIntent(Context context, Intent intent) {
        // Each call gets a fresh request code, so intents that differ only in extras are not
        // merged into one pending intent.
        return PendingIntent.getActivity(context, IntentUtils.nextId(), intent, 0);
    }

    public static int[] getWidgetIds(Context context) {
        // Ids of every widget of this provider; with none installed the array is empty and
        // callers' loops do nothing.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SearchAndFavoritesWidgetProvider.class));
    }
}
