/*
 * Keeps the favorites bar notification in step with the user's favorites, as a lazily created
 * singleton. BarContentLoader delivers merged entries to onItemsLoaded, update decides whether to
 * cancel or post, and postNotification loads icons for NotificationPoster, whose
 * NotificationCallback ends the cycle. The busy flag serializes builds: a request arriving during
 * a build sets pendingRefresh and is replayed when the build ends. Additions always reload the
 * bar; removals, changes and moves reload it only when they touch an entry being shown.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteBarManager implements FavoriteListener, ValueChangeListener, FavoriteItemsListener {
    private static FavoriteBarManager instance;
    /**
     * Set from the start of a notification build until NotificationCallback runs; while it is set,
     * refresh requests only mark pendingRefresh.
     */
    boolean busy = false;
    boolean notificationVisible;
    public BarChangeListener listener;
    /**
     * Records that data changed during a build; NotificationCallback clears it and posts again.
     */
    boolean pendingRefresh = false;
    public final SharedPreferences prefs =
        AppServices.getSharedPreferences(PrefsKey.FAVORITES_BAR);
    /**
     * Latest published entries, replaced as a whole in onItemsLoaded.
     */
    private final List<BarFavorite> items = new ArrayList(5);
    final BarContentLoader loader;

    private FavoriteBarManager() {
        Context context = AppServices.getAppContext();
        int dimensionPixelSize =
            context.getResources().getDimensionPixelSize(R.dimen.small_favorite_icon_size);
        // Five entries, with background icon checks at the small favorite icon size.
        loader = new BarContentLoader(5, true, dimensionPixelSize);
        loader.listener = this;
        // The first load and the listener registration run later in a posted runnable, not inside
        // the constructor.
        MainThreadScheduler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                loader.refresh();
                FavoriteManager.getInstance().addListener(FavoriteBarManager.this);
            }
        }, 32768);
    }

    public static FavoriteBarManager getInstance() {
        if (instance == null) {
            instance = new FavoriteBarManager();
        }
        return instance;
    }

    public final boolean isNotificationBarEnabled() {
        return prefs.getBoolean("notification_bar_enabled", true);
    }

    /**
     * z forces a repost even when the notification is already showing; z2 also schedules the
     * refresh task. If notifications can't be shown or the bar preference is off, the task is
     * cancelled and the notification removed.
     */
    public final void update(Context context, boolean z, boolean z2) {
        if (!IoUtils.canShowNotifications() || !isNotificationBarEnabled()) {
            FavoriteBarRefreshTask.cancelRefresh();
            cancelNotification(context);
        } else if (!notificationVisible || z) {
            if (z2) {
                FavoriteBarRefreshTask.scheduleRefresh();
            }
            postNotification(context);
        }
    }

    /**
     * Uses the same tag and id as NotificationPoster. The visible flag and the listener change
     * only when the notification service is available.
     */
    private void cancelNotification(Context context) {
        MainThread.prepare();
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel("speed_dial", 1338);
            notificationVisible = false;
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * An empty list removes a visible notification and releases busy at once. Otherwise the
     * builder copies the items, bitmaps load in the background and NotificationPoster posts; busy
     * stays set until NotificationCallback runs.
     */
    final void postNotification(Context context) {
        MainThread.prepare();
        if (!busy) {
            busy = true;
            if (items.isEmpty()) {
                if (notificationVisible) {
                    cancelNotification(context);
                }
                busy = false;
                return;
            }
            RemoteViewsBuilder builder = new RemoteViewsBuilder(context, items);
            NotificationCallback notificationCallback = new NotificationCallback(this, context);
            Context appContext = AppServices.getAppContext();
            BarContentLoader.loadBitmaps(appContext, builder.items,
                appContext.getResources().getDimensionPixelSize(R.dimen.small_favorite_icon_size),
                new NotificationPoster(builder, appContext, notificationCallback));
        }
    }

    @Override // unnamed.FavoriteItemsListener
    public final void onItemsLoaded(List<BarFavorite> list) {
        items.clear();
        items.addAll(list);
        if (busy) {
            pendingRefresh = true;
        } else {
            update(AppServices.getAppContext(), true, false);
        }
    }

    @Override // unnamed.FavoriteListener
    public final void onItemAdded(FavoriteItem favoriteItem) {
        scheduleRefresh();
    }

    @Override // unnamed.FavoriteListener
    public final void onItemRemoved(FavoriteItem favoriteItem) {
        refreshIfAffected(favoriteItem);
    }

    @Override // unnamed.FavoriteListener
    public final void onItemChanged(FavoriteItem favoriteItem) {
        refreshIfAffected(favoriteItem);
    }

    @Override // unnamed.FavoriteListener
    public final void onItemMoved(FavoriteItem favoriteItem) {
        if (containsItem(items, favoriteItem) || containsItem(items, favoriteItem)) {
            scheduleRefresh();
        }
    }

    /**
     * Reloads only when the favorite, or any child of a folder, is shown on the bar.
     */
    private void refreshIfAffected(FavoriteItem favoriteItem) {
        if (containsItem(items, favoriteItem)) {
            scheduleRefresh();
        }
    }

    /**
     * A request made while busy is stored in pendingRefresh, which NotificationCallback answers by
     * reposting the current items rather than by reloading.
     */
    private void scheduleRefresh() {
        if (busy) {
            pendingRefresh = true;
        } else {
            loader.refresh();
        }
    }

    /**
     * A folder contributes the ids of the items FavoriteManager lists in it; any other item
     * contributes its own id. Example: a folder holding ids 4 and 9 matches a bar that shows local
     * favorite 9.
     */
    private static boolean containsItem(List<BarFavorite> list, FavoriteItem favoriteItem) {
        List arrayList = new ArrayList();
        if (favoriteItem instanceof FavoriteFolder) {
            for (FavoriteItem favoriteItem2 : FavoriteManager.getInstance().listItems((FavoriteFolder) favoriteItem)) {
                arrayList.add(Long.valueOf(favoriteItem2.getId()));
            }
        } else {
            arrayList.add(Long.valueOf(favoriteItem.getId()));
        }
        return containsAnyId(list, arrayList);
    }

    /**
     * Only LocalFavorite entries carry ids, so remote entries never match.
     */
    private static boolean containsAnyId(List<BarFavorite> list, List<Long> list2) {
        for (BarFavorite favoriteItem2 : list) {
            if ((favoriteItem2 instanceof LocalFavorite) && list2.contains(((LocalFavorite) favoriteItem2).id)) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.ValueChangeListener
    public final void onValueChanged() {
        update(AppServices.getAppContext(), true, true);
    }
}
