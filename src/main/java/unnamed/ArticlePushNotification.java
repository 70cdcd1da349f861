/*
 * Builds a news push notification for a single article that can show a refresh button and, when
 * refreshed, replace its content with the next article from a loader. The bundle constructor
 * checks the incoming extras and keeps the bundle, while the stream constructor rebuilds that
 * bundle from what writeTo wrote, so both must handle the fields in the same order. What is drawn
 * follows refreshState: isShowable fetches the icon or, while REFRESHING, posts the current view
 * and runs the loader, and createRemoteViews then draws title, text, icon and refresh button for
 * the resulting state. Tapping refresh sends a broadcast built by createRefreshIntent from the
 * stored bundle, marked as REFRESHING.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.gcm.PushNotificationService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * An ArticlePushNotification is a PushNotification based on an article object. This notification
 * will display the title and article icon just like the action push, The collapsable bar can be
 * click to start the corresponding action. Beyond that it can transition to a refreshing state
 * to load the next article.
 */
public class ArticlePushNotification extends NewsPushNotification {

    /**
     * The refresh timeout in millis.
     */
    private static final long refreshTimeoutMs = TimeUnit.SECONDS.toMillis(10); // 10 sec timeout

    /**
     * The original article extras.
     */
    protected Bundle bundle;

    /**
     * The article icon Uri.
     */
    private final Uri iconUri;

    /**
     * True if this notification uses the default layout at the start.
     */
    private final boolean useDefaultLayout;

    /**
     * The refresh state of this article notification.
     */
    protected RefreshState refreshState;

    /**
     * The number of times this article has been refreshed.
     */
    protected int refreshCount;

    /**
     * The article icon in bitmapped form.
     */
    private Bitmap bitmap;

    public ArticlePushNotification(Context context, Bundle bundle, PushAction action,
            NewsBarProvider helper) throws IllegalArgumentException {
        // The superclass fills title, backend, helper and the other shared fields, so the checks
        // below can read them.
        super(context, bundle, action, helper);

        // An article notification cannot be shown without a title, so an empty or missing one
        // stops construction.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Missing or empty title");
        }

        iconUri = getIconUri(bundle);

        // A bundle without the key gets HIDE (value 0), so a first-time push shows no refresh
        // button.
        int state = bundle.getInt("news_refresh_state", RefreshState.HIDE.value);
        RefreshState mode = RefreshState.fromValue(state);
        // fromValue returns null for any number outside 0..3, for example 7, and that is rejected
        // here.
        if (mode == null) {
            throw new IllegalArgumentException("Invalid refresh state");
        }

        // Only HIDE is accepted for the Discover source, so a Discover push can never enter the
        // refresh cycle.
        if (mode != RefreshState.HIDE && backend == NewsSource.Discover) {
            throw new IllegalArgumentException(
                    "Refresh article is not supported by discover"); // NON-NLS
        }

        refreshState = mode;
        refreshCount = bundle.getInt("news_refresh_count", 0);
        // Without an explicit flag, Discover pushes start with the default layout and every other
        // source starts without it.
        useDefaultLayout = bundle.getBoolean("news_use_default_layout", backend == NewsSource.Discover);
        // The bundle is kept because createRefreshIntent later writes the count and state into it
        // and sends it back out.
        this.bundle = bundle;
    }

    public ArticlePushNotification(Context context, DataInputStream stream,
            PushAction action, NewsBarProvider helper) throws IOException,
            IllegalArgumentException {
        // The bundle is rebuilt from the stream first, so every check in the other constructor
        // also applies to restored notifications.
        this(context, readArticleBundle(stream), action, helper);
        if (action != null) {
            // Adding the action type and extras means a later refresh intent built from this
            // bundle carries the same action.
            bundle.putInt("notification_action_type", action.getActionType().value);
            bundle.putAll(action.extras);
        }
    }

    /**
     * Reads the article extras from the specified stream.
     */
    private static Bundle readArticleBundle(DataInputStream stream) throws IOException {
        // The base fields come first, then a version marker that must be 0, then the four article
        // fields in the order writeTo emits them.
        Bundle b = readFromStream(stream);
        int version = stream.readInt();
        if (version != 0) {
            throw new IOException("Bad article push notification version");
        }
        // An empty string here means no icon was written, because writeTo stores "" for a null
        // icon Uri.
        b.putString("news_icon_url", stream.readUTF());
        b.putInt("news_refresh_state", stream.readInt());
        b.putInt("news_refresh_count", stream.readInt());
        b.putBoolean("news_use_default_layout", stream.readBoolean());
        return b;
    }

    private boolean shouldUseDefaultLayout() {
        // The default layout is used only while the refresh button is hidden, so any refresh state
        // switches to the custom layout.
        return useDefaultLayout && refreshState == RefreshState.HIDE;
    }

    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        // The order after the base fields (version 0, icon, state value, count, layout flag) must
        // match readArticleBundle.
        super.writeTo(stream);
        stream.writeInt(0);
        stream.writeUTF(iconUri != null ? iconUri.toString() : "");
        stream.writeInt(refreshState.value);
        stream.writeInt(refreshCount);
        stream.writeBoolean(useDefaultLayout);
    }

    @Override
    public final NotificationType getDisplayType() {
        return NotificationType.ARTICLE;
    }

    @Override
    public NotificationType2 getType() {
        return NotificationType2.NEWS_ARTICLE;
    }

    @Override
    public boolean isShowable() {
        if (super.isShowable()) {
            // In the REFRESHING state, showing the notification also performs the refresh and
            // leaves the state at SHOW or FAILED.
            if (refreshState == RefreshState.REFRESHING) {
                NewsPushProvider loader = helper.getLoader(backend);
                // With no loader for this backend, the notification is not shown and the state
                // stays REFRESHING.
                if (loader == null) {
                    return false;
                }
                // Update notification, then run the loader.
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification is posted before the load so the user sees the refreshing icon
                // while the loader runs.
                manager.notify(getSummary(), id, buildNotification().build());
                try {
                    NewsPushData data = loader.load();
                    if (data != null) {
                        // After a refresh, the source name becomes the title line and the article
                        // title becomes the text line.
                        title = data.getSourceName();
                        text = data.getTitle();
                        Uri iconUri = data.getIconUri();
                        long timeout = refreshTimeoutMs;
                        int width = AppContext.getResources()
                                .getDimensionPixelSize(R.dimen.news_push_icon_width);
                        int height = AppContext.getResources()
                                .getDimensionPixelSize(R.dimen.news_push_icon_height);
                        // The 10-second limit caps how long the icon download can hold up the
                        // refresh.
                        bitmap = super.fetchIcon(iconUri, width, height, timeout);
                        articleId = data.getArticleId();
                        action = data.createFragment(context);
                        if (action != null) {
                            action.mergeExtras(bundle);
                        }
                        // The count grows only on a successful load, and SHOW keeps the refresh
                        // button so the user can load another article.
                        ++refreshCount;
                        refreshState = RefreshState.SHOW;
                    } else {
                        // No more article available.
                        refreshState = RefreshState.FAILED;
                    }
                } catch (IOException e) {
                    // A load error is treated the same as having no next article: the failed icon
                    // is shown and it can be tapped again.
                    refreshState = RefreshState.FAILED;
                }
            } else {
                // Outside a refresh, the icon is taken from the Uri read at construction and stays
                // null when there is none.
                bitmap = iconUri != null
                        ? fetchIcon(iconUri,
                        AppContext.getResources().getDimensionPixelSize(R.dimen.news_push_icon_width),
                        AppContext.getResources().getDimensionPixelSize(R.dimen.news_push_icon_height)) : null;
            }
            // The result is true after any refresh outcome, including FAILED, so the failed state
            // is still displayed.
            return true;
        }
        return false;
    }

    @Override
    public final int getPriority() {
        return refreshState == RefreshState.HIDE ? PushLayoutMode.MODE_A : PushLayoutMode.MODE_B;
    }

    protected int getLayoutId() {
        // One of two layout resources is chosen, following shouldUseDefaultLayout.
        return shouldUseDefaultLayout()
                ? 2130903314
                : 2130903313;
    }

    protected int getMaxLines() {
        return 2;
    }

    @Override
    RemoteViews createRemoteViews() {
        // Title, text and icon are set only in HIDE and SHOW, so in REFRESHING and FAILED the
        // layout shows without article content.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        if (refreshState == RefreshState.HIDE || refreshState == RefreshState.SHOW) {
            applyIcon(views, bitmap);
            views.setInt(R.id.title, "setMaxLines", getMaxLines()); // NON-NLS
            views.setTextViewText(R.id.title, title);
            if (TextUtils.isEmpty(text)) {
                // With no description, the desc view is removed so the title can use the space.
                views.setViewVisibility(R.id.desc, View.GONE);
            } else {
                views.setTextViewText(R.id.desc, text);
            }
        }
        if (!shouldUseDefaultLayout()) {
            views.setViewVisibility(R.id.right_area, View.VISIBLE);
        }
        if (refreshState != RefreshState.HIDE) {
            views.setViewVisibility(R.id.refresh, View.VISIBLE);
            // SHOW keeps this default icon, because the switch below only replaces it for
            // REFRESHING and FAILED.
            int refrersIcon = R.drawable.news_push_refresh;
            switch (refreshState) {
                case REFRESHING:
                    refrersIcon = R.drawable.news_push_refreshing;
                    break;
                case FAILED:
                    refrersIcon = R.drawable.news_push_refresh_failed;
                    break;
            }
            views.setImageViewResource(R.id.refresh, refrersIcon);
            if (refreshState != RefreshState.REFRESHING) {
                // The notification id is the request code, and FLAG_UPDATE_CURRENT replaces the
                // extras of an earlier intent with the same id, so each tap carries the latest
                // count.
                views.setOnClickPendingIntent(R.id.refresh, PendingIntent.getBroadcast(context, id,
                                createRefreshIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // While a refresh is running, the button's click intent is cleared so the user
                // cannot start a second refresh.
                views.setOnClickPendingIntent(R.id.refresh, null);
            }
        }
        return views;
    }

    final Intent createRefreshIntent() {
        // The shared bundle is changed in place, so the service receives the current count
        // together with the REFRESHING state.
        bundle.putInt("news_refresh_count", refreshCount);
        // REFRESHING has ordinal 2 and value 2, so the constructor's fromValue maps this number
        // back to REFRESHING.
        bundle.putInt("news_refresh_state", RefreshState.REFRESHING.ordinal());
        return PushNotificationService.refreshPushIntent(context, bundle);
    }
}
