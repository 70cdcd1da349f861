/*
 * Models the news bar as a specialised article push notification with a fixed id, no history, no
 * auto-cancel and a launcher icon that opens the UI. Its action and showability hooks post
 * refresh-state events to the event bus. Once the notification is showable, it reports back to
 * NewsBarManager.showArticle. The auto-refresh flag travels as an intent extra set by
 * shouldUseDefaultLayout under the same key the bundle constructor reads back.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.io.DataInputStream;
import java.io.IOException;

public final class NewsBarNotification extends ArticlePushNotification {

    /**
     * True only when the source bundle carries the auto-refresh flag; it selects the AUTO_REFRESH
     * origins over the MANUAL ones in posted events.
     */
    private final boolean fromAutoRefresh;

    public NewsBarNotification(Context context, Bundle bundle, PushAction action, NewsBarProvider provider) throws IllegalArgumentException {
        super(context, bundle, action, provider);
        historyEnabled = false;
        // Fixed id 1337 makes each new article replace the previous bar instead of adding a
        // notification, and it matches the id hideBar cancels.
        id = 1337;
        // A HIDE state is turned into SHOW, so a bar built from a bundle never starts hidden.
        if (refreshState == RefreshState.HIDE) {
            refreshState = RefreshState.SHOW;
        }
        fromAutoRefresh = bundle.getBoolean("news_bar_from_auto_refresh");
        // Removed after reading so the flag does not stay in the notification's bundle, which
        // createRemoteViews merges into the click action.
        this.bundle.remove("news_bar_from_auto_refresh");
    }

    public NewsBarNotification(Context ctx, DataInputStream inputStream, PushAction action, NewsBarProvider loader) throws IOException, IllegalArgumentException {
        super(ctx, inputStream, action, loader);
        historyEnabled = false;
        // Notifications restored from a stream never count as auto-refreshes.
        fromAutoRefresh = false;
    }

    @Override
    public final NotificationParams buildNotification() {
        // Flag 2 is set on the parameters, and auto-cancel is turned off so a tap does not dismiss
        // the bar.
        NotificationParams args = super.buildNotification();
        args.setFlag(2, true);
        return args.setAutoCancel(false);
    }

    @Override
    public final void setAction(PushAction action) {
        super.setAction(action);
        // Choosing the UI posts an ADMIN-mode event and opening an article posts a READ-mode
        // event, both with MANUAL origin; other action types post nothing.
        switch (action.getActionType()) {
            case SHOW_UI:
                EventBus.postToMainThread(new AccountPair(Mode.ADMIN, RefreshOrigin.MANUAL));
                break;
            case SHOW_NEWS_ARTICLE:
            case SHOW_NEWSFEED_ARTICLE:
                EventBus.postToMainThread(new AccountPair(Mode.READ, RefreshOrigin.MANUAL));
                break;
            default:
                break;
        }
    }

    @Override
    public final NotificationType2 getType() {
        return NotificationType2.NEWS_BAR;
    }

    /**
     * Has side effects besides the answer. While refreshing it posts a refresh event. When
     * dismissible by default, it marks the article action reusable, records it through
     * showArticle, and reports "unchanged" if the article id stayed the same or the refresh
     * failed.
     */
    @Override
    public final boolean isShowable() {
        // Manual refreshes post WRITE mode, while auto refreshes post no mode.
        if (refreshState == RefreshState.REFRESHING) {
            EventBus.postToMainThread(new AccountPair(fromAutoRefresh ? null : Mode.WRITE,
                    fromAutoRefresh ? RefreshOrigin.AUTO_REFRESH : RefreshOrigin.MANUAL));
        }
        // Captured before super.isShowable(), which can change articleId.
        String previousContentId = articleId;
        boolean isDefaultDismissible = super.isShowable();
        if (isDefaultDismissible) {
            if (action != null) {
                PushAction pushAction = action;
                if (pushAction instanceof ShowArticleRequest) {
                    ShowArticleRequest action = (ShowArticleRequest) pushAction;
                    action.reusable = true;
                    action.showNewsBar = true;
                }
            }
            NewsBarManager.getInstance().showArticle(context, this);
            // previousContentId must be non-null here. An id of "a" before and after a manual
            // refresh posts MANUAL_UNCHANGED, as does a FAILED state.
            if (previousContentId.equals(articleId) || refreshState == RefreshState.FAILED) {
                EventBus.postToMainThread(new AccountPair(null,
                        fromAutoRefresh ? RefreshOrigin.AUTO_REFRESH_UNCHANGED : RefreshOrigin.MANUAL_UNCHANGED));
            }
        }
        return isDefaultDismissible;
    }

    @Override
    public final String getSummary() {
        return "news_bar";
    }

    protected final int getDefaultIcon() {
        return 2130903269;
    }

    @Override
    protected final int getMaxLines() {
        // Text is limited to three lines.
        return 3;
    }

    @Override
    final RemoteViews createRemoteViews() {
        // The launcher bitmap goes into the view, with a click intent from a ShowUiAction that
        // carries this notification's bundle extras.
        RemoteViews viewBinder = super.createRemoteViews();
        Bitmap launcherBitmap = BitmapUtils.getLauncherBitmap(context);
        viewBinder.setImageViewBitmap(2131755739, launcherBitmap);
        ShowUiAction action = new ShowUiAction(16);
        action.mergeExtras(bundle);
        PendingIntent pendingIntent = action.getPendingIntent(context);
        viewBinder.setOnClickPendingIntent(2131755739, pendingIntent);
        return viewBinder;
    }

    /**
     * Returns the refresh intent with the auto-refresh extra set to true; NewsBarManager uses it
     * for the alarm and for refreshing an already shown article.
     */
    final Intent shouldUseDefaultLayout() {
        Intent intent = createRefreshIntent();
        return intent.putExtra("news_bar_from_auto_refresh", true);
    }
}
