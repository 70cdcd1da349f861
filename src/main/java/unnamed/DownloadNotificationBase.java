/*
 * Wraps a notification builder and a custom RemoteViews layout for download notifications. Each
 * setter writes into the views, and setTitle and setDetailText also set the builder's content
 * title and text. initRemoteViews installs the views as the builder's content view, so it must run
 * before any setter; the constructor runs it after applying builder defaults. lastIcon caches the
 * last icon drawn so setIcon can skip reloading a bitmap.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

class DownloadNotificationBase {
    protected final Context context;
    protected final NotificationBuilder builder;
    /**
     * Replaced by initRemoteViews; the setters always write to the current instance.
     */
    protected RemoteViews remoteViews;
    /**
     * Drawable id last passed to setIcon; 0 means no icon is shown.
     */
    protected int lastIcon;

    public DownloadNotificationBase(Context context2) {
        this.context = context2;
        this.builder = new NotificationBuilder(context2);
        this.builder.applyDefaults();
        initRemoteViews();
    }
    /**
     * Loads and sets the bitmap only when the id changes. Id 0 clears the image and hides the
     * view; any other id shows it.
     */
    public final void setIcon(int drawableId) {
        if (drawableId != this.lastIcon) {
            this.lastIcon = drawableId;
            this.remoteViews.setImageViewBitmap(2131755359, drawableId != 0 ? AppUtils.loadBitmap(this.context, drawableId) : null);
            this.remoteViews.setViewVisibility(2131755359, drawableId != 0 ? 0 : 8);
        }
    }
    /**
     * Binds the click to the same view that setIcon draws into, so the status icon doubles as a
     * button.
     */
    public final void setClickIntent(PendingIntent pendingIntent) {
        this.remoteViews.setOnClickPendingIntent(2131755359, pendingIntent);
    }
    public final void setLargeIcon(Bitmap bitmap) {
        this.remoteViews.setImageViewBitmap(2131755161, bitmap);
    }
    /**
     * Takes both the tint and the large icon from the download's source.
     */
    public final void setSource(AddressInfo source) {
        setIconTint(DownloadUtils.getSourceColor(this.context, source));
        setLargeIcon(AppUtils.loadBitmap(this.context, DownloadUtils.getSourceIcon(source)));
    }
    public final void setTitle(CharSequence text) {
        this.remoteViews.setTextViewText(2131755162, text);
        this.builder.setContentTitle(text);
    }
    public final void setDetailText(CharSequence text, int textColor) {
        this.remoteViews.setTextColor(2131755163, textColor);
        this.remoteViews.setTextViewText(2131755163, text);
        this.builder.setContentText(text);
    }
    /**
     * A fresh RemoteViews starts from the layout's defaults, so lastIcon is reset to keep setIcon
     * from skipping a needed redraw.
     */
    public final void initRemoteViews() {
        this.remoteViews = new RemoteViews(this.context.getPackageName(), 2130903111);
        this.lastIcon = 0;
        this.builder.contentView = this.remoteViews;
    }
    public final void setIconTint(int color) {
        this.remoteViews.setInt(2131755358, "setColorFilter", color);
    }
    /**
     * Uses the normal detail colour; failures call setDetailText directly with an error colour.
     */
    public final void setDetail(CharSequence text) {
        setDetailText(text, ContextCompat.getColor(this.context, R.color.download_notification_detail));
    }
}
