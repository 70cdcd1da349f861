package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items and, once loaded, their bitmaps, and builds the notification's child views.
 */
final class RemoteViewsBuilder {
    List<Bitmap> bitmaps;
    Context context;
    final List<FavoriteItem2> items;

    RemoteViewsBuilder(Context context, List<FavoriteItem2> list) {
        this.context = context;
        // Copied so later changes to the caller's list do not affect this build.
        items = new ArrayList(list);
    }

    final void bindItems(RemoteViews remoteViews) {
        // Always adds five slots; missing items or bitmaps give empty, hidden, unclickable slots.
        for (int i = 0; i < 5; i++) {
            FavoriteItem2 item = getOrNull(items, i);
            Bitmap bitmap = getOrNull(bitmaps, i);
            RemoteViews addChildView = addChildView(remoteViews, R.layout.favorite_bar_item);
            addChildView.setTextViewText(2131886192, item != null ? item.title : null);
            addChildView.setImageViewBitmap(2131886325, bitmap);
            // 0 and 8 are View.VISIBLE and View.GONE.
            addChildView.setViewVisibility(2131886326, item != null ? 0 : 8);
            if (item == null) {
                addChildView.setOnClickPendingIntent(2131886139, null);
            } else {
                addChildView.setOnClickPendingIntent(2131886139, item.createAction(IntentOrigin.FAVORITES_BAR).createPendingIntent(context));
            }
            int badgeVisibility = 8;
            // The badge is shown only for remote favorites.
            if (item != null && (item instanceof RemoteFavorite)) {
                badgeVisibility = 0;
            }
            addChildView.setViewVisibility(2131886327, badgeVisibility);
        }
    }

    private static <T> T getOrNull(List<T> list, int i) {
        // Out-of-range indexes return null instead of throwing, so short lists fill the remaining
        // slots with null.
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }

    final RemoteViews addChildView(RemoteViews remoteViews, int i) {
        RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), i);
        remoteViews.addView(2131886592, remoteViews2);
        return remoteViews2;
    }
}
