/*
 * Holds a snapshot of bar entries and their bitmaps and turns them into notification cells. The
 * items are copied at construction, so later changes to the manager's list leave a running build
 * unchanged. NotificationPoster assigns the bitmaps later, before bindItems runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

final class RemoteViewsBuilder {
    List<Bitmap> bitmaps;
    Context context;
    final List<BarFavorite> items;

    RemoteViewsBuilder(Context context, List<BarFavorite> list) {
        this.context = context;
        items = new ArrayList(list);
    }

    final void bindItems(RemoteViews remoteViews) {
        // Always emits five cells. Positions past the item list get no title, an icon frame set to
        // 8 (View.GONE) instead of 0 (View.VISIBLE), and no click intent.
        for (int i = 0; i < 5; i++) {
            BarFavorite item = getOrNull(items, i);
            // Bitmaps pair with items by index; loadBitmaps builds them in item order.
            Bitmap bitmap = getOrNull(bitmaps, i);
            RemoteViews addChildView = addChildView(remoteViews, R.layout.favorite_bar_item);
            addChildView.setTextViewText(R.id.favorite_bar_item_title, item != null ? item.title : null);
            addChildView.setImageViewBitmap(R.id.favorite_bar_item_icon, bitmap);
            addChildView.setViewVisibility(R.id.favorite_bar_item_icon_frame, item != null ? 0 : 8);
            if (item == null) {
                addChildView.setOnClickPendingIntent(R.id.favorite_bar_item, null);
            } else {
                addChildView.setOnClickPendingIntent(R.id.favorite_bar_item, item.createAction(IntentOrigin.FAVORITES_BAR).createPendingIntent(context));
            }
            int badgeVisibility = 8;
            // The badge marks remote entries only.
            if (item != null && (item instanceof RemoteFavorite)) {
                badgeVisibility = 0;
            }
            addChildView.setViewVisibility(R.id.favorite_bar_item_badge, badgeVisibility);
        }
    }

    private static <T> T getOrNull(List<T> list, int i) {
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }

    /**
     * Each call appends a new child layout to the item container, so the order of calls sets the
     * display order.
     */
    final RemoteViews addChildView(RemoteViews remoteViews, int i) {
        RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), i);
        remoteViews.addView(R.id.favorite_bar_items, remoteViews2);
        return remoteViews2;
    }
}
