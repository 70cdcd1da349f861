/*
 * Base for download notifications built from custom remote views. buildNotification creates fresh
 * collapsed and expanded views and fills their headers. It then lets the subclass fill the item
 * parts through updateItems, attaches the content intent and builds the result. showNotification
 * posts that result under notificationId. setStatusText, updateProgress and addActionButton write
 * into the views from the latest build. Three header bitmaps are loaded lazily and cached in
 * static fields shared by all instances.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Notification abstraction that manages progress update and notification.
 *
 */
public abstract class DownloadNotification2 {
    /**
     * These caches are filled on first use and never cleared here, so every subclass and instance
     * shares them.
     */
    private static Bitmap smallIcon;
    private static Bitmap progressIcon;
    private static Bitmap cancelIcon; // Cached header bitmaps.

    /**
     * The context comes from the app services when the object is constructed, not from a caller.
     */
    protected final Context context = AppServices.getAppContext();
    protected final NotificationParams builder;
    public final int notificationId;
    /**
     * Both views stay null until buildNotification runs, so the view-writing helpers depend on a
     * build having happened first.
     */
    protected RemoteViews collapsedViews;
    protected RemoteViews expandedViews;

    /**
     * The small icon is set before applyDefaults, so the defaults are applied on top of it.
     */
    public DownloadNotification2(NotificationChannelSpec channelSpec, int notificationId, int smallIconId) {
        this.notificationId = notificationId;
        builder = new NotificationParams(context, channelSpec.channelId);
        builder.setSmallIcon(smallIconId);
        builder.applyDefaults();
    }

    // Fills in the item-specific parts of the remote views.
    protected abstract void updateItems(List<DownloadItem> diList);

    /**
     * On the first call the bitmap is loaded and stored; later calls return the cached one,
     * whatever context they pass.
     */
    private static Bitmap getSmallIcon(Context context) {
        if (smallIcon == null) {
            smallIcon = IoUtils.loadBitmap(context, 2131362859);
        }
        return smallIcon;
    }

    /**
     * Fills in the header of a remote view.
     *
     * @param views remote views to update
     * @param smallIcon small icon
     * @param headerText text in the header
     * @param progressDrawable second header bitmap
     */
    private static void bindHeader(RemoteViews views, Bitmap smallIcon,
            String headerText, Bitmap progressDrawable) {
        views.setTextViewText(R.id.notification_header_text, headerText);
        views.setImageViewBitmap(R.id.notification_small_icon, smallIcon);
        views.setImageViewBitmap(
                R.id.notification_header_progress_drawable, progressDrawable);
    }

    /**
     * Builds a notification.
     */
    public final Notification buildNotification(List<DownloadItem> diList) {
        // Both layouts share the header text and small icon. They differ only in the second header
        // bitmap: the collapsed view uses progressIcon and the expanded view uses cancelIcon, each
        // loaded once through the inline assignment.
        final String headerText =
                context.getResources().getString(2131361792);
        collapsedViews = new RemoteViews(context.getPackageName(), 2130968605);
        bindHeader(collapsedViews, getSmallIcon(context), headerText,
                (progressIcon != null) ? progressIcon : (progressIcon =
                        IoUtils.loadBitmap(context, 2131362858)));
        builder.setContent(collapsedViews);
        expandedViews = new RemoteViews(context.getPackageName(),
                2130968606);
        bindHeader(expandedViews, getSmallIcon(context), headerText,
                (cancelIcon != null) ? cancelIcon : (cancelIcon =
                        IoUtils.loadBitmap(context, 2131362857)));
        builder.bigContentView = expandedViews;
        // updateItems runs after both views exist, so subclasses can write item data into either
        // one.
        updateItems(diList);
        builder.contentIntent = createContentIntent();
        return builder.build();
    }

    /**
     * Create the content intent that will be used when the notification is clicked
     * @return PendingIntent to be sent off when the notification is clicked
     */
    protected PendingIntent createContentIntent() {
        // Subclasses may override this; the default passes null as the second argument.
        return DownloadIntents.createPendingIntent(context, null);
    }

    /**
     * Sends the notification.
     */
    protected final void showNotification(List<DownloadItem> diList) {
        // Any RuntimeException from getting the manager, building or posting is swallowed, so
        // callers never see a failure here.
        try {
            final NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(notificationId, buildNotification(diList));
        } catch (RuntimeException ex) {
            // Failures to post the notification are ignored.
        }
    }

    protected final void setStatusText(List<DownloadItem> diList) {
        final RemoteViews[] views = new RemoteViews[] { collapsedViews, expandedViews };
        String contentText = FileUtils.buildItemsText(diList, "\u2026");
        for (int i = views.length; --i >= 0;) {
            final RemoteViews curViews = views[i];
            curViews.setViewVisibility(R.id.notification_content_text, View.VISIBLE);
            curViews.setTextViewText(R.id.notification_content_text, contentText);
        }
    }

    protected final void updateProgress(Collection<DownloadItem> diList, long estimatedTime) {
        // A negative fraction is treated as unknown progress: the text shows the total size and
        // the bar becomes indeterminate. Otherwise 0.375 shows as 37 percent, since 100 * 0.375
        // truncates to 37.
        Pair<Double, Long> progress = FileUtils.computeProgress(diList);
        double progressFraction = progress.first;
        long sizeTotal = progress.second;
        String progText = (progressFraction < 0.0) ? FileUtils.formatSize(context, sizeTotal)
                : context.getResources().getString(2131362109,
                (int) (100 * progressFraction));
        CharSequence speedText = FileUtils.formatRemainingTime(context, estimatedTime);
        bindProgress(collapsedViews, progressFraction, progText, speedText);
        bindProgress(expandedViews, progressFraction, progText, speedText);
    }

    private static void bindProgress(RemoteViews views, double progressFraction, String progText, CharSequence speedText) {
        views.setViewVisibility(R.id.notification_progress_layout, View.VISIBLE);
        views.setTextViewText(R.id.notification_progress_text, progText);
        views.setTextViewText(R.id.notification_remaining_time_text, speedText);
        // The bar's maximum is 100 and its value is the truncated percentage. A negative fraction
        // gives a negative value, but the indeterminate flag is then true.
        views.setProgressBar(R.id.download_progress, 100,
                (int) (100 * progressFraction), progressFraction < 0.0);
    }

    /**
     * Only the expanded view gets the button, so expandedViews must already have been created by
     * buildNotification.
     */
    protected final void addActionButton(int textResId, PendingIntent intent) {
        expandedViews.setViewVisibility(R.id.notification_action_layout, View.VISIBLE);
        expandedViews.setTextViewText(R.id.notification_action_text, context.getResources().getString(textResId));
        expandedViews.setOnClickPendingIntent(R.id.notification_action_text, intent);
        RemoteViewsHelper.changed(expandedViews);
    }
}
