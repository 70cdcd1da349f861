/*
 * Builds and posts the favorites bar notification once the icons have loaded. It stores the
 * bitmaps on the builder and fills a RemoteViews layout with five item cells followed by an edit
 * button. The notification goes out under a fixed tag and id. A RuntimeException is reported, not
 * thrown, and the completion callback runs in both cases.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.List;

final class NotificationPoster implements ResultCallback<List<Bitmap>> {
    private final RemoteViewsBuilder builder;
    private final Context context;
    private final ResultCallback<Void> callback;

    @Override // unnamed.ResultCallback
    public final void onResult(List<Bitmap> bitmaps) {
        RemoteViewsBuilder viewsBuilder = builder;
        Context appContext = context;
        ResultCallback<Void> doneCallback = callback;
        viewsBuilder.bitmaps = bitmaps;
        try {
            NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService("notification");
            NotificationParams params =
                new NotificationParams(viewsBuilder.context, NotificationChannels.OTHER.channelId);
            RemoteViews remoteViews = new RemoteViews(viewsBuilder.context.getPackageName(),
                R.layout.favorite_bar_notification);
            // The edit cell is appended after the item cells, so it comes last in the container.
            remoteViews.removeAllViews(R.id.favorite_bar_items);
            viewsBuilder.bindItems(remoteViews);
            RemoteViews addChildView = viewsBuilder.addChildView(remoteViews,
                R.layout.favorite_bar_notification_edit);
            addChildView.setImageViewBitmap(R.id.favorite_bar_edit,
                BufferUtils.loadBitmap(viewsBuilder.context, R.drawable.ic_edit_white_24dp));
            addChildView.setOnClickPendingIntent(R.id.favorite_bar_edit,
                new FavoriteBarUiItem(IntentOrigin.FAVORITES_BAR)
                    .createPendingIntent(viewsBuilder.context));
            NotificationParams withIcon = params.setContent(remoteViews).setSmallIcon(R.drawable.ic_favorite_24dp);
            withIcon.priority = 0;
            withIcon.visibility = -1;
            NotificationParams withFlags = withIcon.setShowWhen(false);
            withFlags.setFlag(2, true);
            Notification notification = withFlags.build();
            // 32 is Notification.FLAG_NO_CLEAR, so clearing all notifications leaves this one in
            // place.
            notification.flags |= 32;
            // The tag and id match cancelNotification, so each post replaces the previous bar.
            notificationManager.notify("speed_dial", 1338, notification);
        } catch (RuntimeException e) {
            ExceptionReport.report("FAVORITE_BAR", e);
        }
        // Called outside the try, so the manager's busy flag is released even when posting fails.
        doneCallback.onResult(null);
    }

    NotificationPoster(RemoteViewsBuilder viewsBuilder, Context context2, ResultCallback<Void> doneCallback) {
        builder = viewsBuilder;
        context = context2;
        callback = doneCallback;
    }
}
