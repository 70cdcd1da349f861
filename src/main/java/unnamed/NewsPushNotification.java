/*
 * Base for news push notifications. It validates the backend from the push bundle and serialises
 * the article id, backend and icon-failure flag after the base fields. It fetches icons
 * synchronously by posting an image load to the main thread and blocking on the callback.
 * isOngoing suppresses pushes for the wrong backend, as well as NewsFeed articles already seen or
 * already in the feed, and keeps a capped history of seen article ids. The channel and tracking
 * origin default to news values when the base class returns its defaults.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.gcm.PushNotificationService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class NewsPushNotification extends PushNotificationBase {
    /**
     * Used by the three-argument fetchIcon. IconLoadCallback may still raise it on slow networks.
     */
    private static final long iconFetchTimeoutMs = TimeUnit.SECONDS.toMillis(30);

    /**
     * The suggestion IconLoadCallback uses for fast, unknown or disconnected networks.
     */
    static final long defaultIconTimeoutMs = TimeUnit.SECONDS.toMillis(15);

    final NewsSource backend;
    String articleId;
    protected boolean historyEnabled = true;

    private Bitmap defaultIcon;

    /**
     * Sticky: once set, it stays true. It is restored from the bundle or stream, written by
     * writeTo and copied into events by decorate.
     */
    private boolean iconFetchFailed;

    static Uri getIconUri(Bundle bundle) {
        String uri = bundle.getString("news_icon_url");
        return !TextUtils.isEmpty(uri) ? Uri.parse(uri) : null;
    }

    final NewsBarProvider helper;

    NewsPushNotification(Context context, Bundle bundle, PushAction action, NewsBarProvider helper)
            throws IllegalArgumentException {
        super(context, bundle, action);

        this.helper = helper;

        // A missing value reads as -1. When fromValue maps that to null, construction fails.
        NewsSource s = NewsSource.fromValue(bundle.getInt("news_backend", -1));
        if (s == null) {
            throw new IllegalArgumentException("Missing or invalid news backend");
        }
        if (s == NewsSource.None) {
            throw new IllegalArgumentException("Not allowed to use news source 'none' for news pushes");
        }
        backend = s;
        // Defaults to an empty string when absent. An empty id skips the history check in
        // isOngoing.
        articleId = bundle.getString("news_article_id", "");
        iconFetchFailed = bundle.getBoolean("news_icon_fetch_failed");
    }

    // Creates a Bundle from the fields written by writeTo().
    protected static Bundle readFromStream(DataInputStream is) throws IOException {
        // Reads fields in the same order writeTo writes them: base bundle, version int 0, article
        // id, backend value, icon-failure flag.
        Bundle bundle = PushNotificationBase.readBundle(is);

        // version
        if (is.readInt() != 0) {
            throw new IOException("Bad news push notification version");
        }

        bundle.putString("news_article_id", is.readUTF());
        bundle.putInt("news_backend", is.readInt());
        bundle.putBoolean("news_icon_fetch_failed", is.readBoolean());
        return bundle;
    }

    private Bitmap getDefaultIcon() {
        // Built once from the drawable at its intrinsic size and reused afterwards.
        if (defaultIcon == null) {
            Drawable d = ResourceUtils.getDrawable(context, R.drawable.news_push_default_icon);
            defaultIcon = BitmapUtils.fromDrawable(d, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return defaultIcon;
    }

    protected final Bitmap getIconOrDefault(Bitmap bitmap) {
        return (bitmap != null) ? bitmap : getDefaultIcon();
    }

    final Bitmap fetchIcon(Uri uri, final int width, final int height) {
        return fetchIcon(uri, width, height, iconFetchTimeoutMs);
    }

    final Bitmap fetchIcon(Uri uri, final int width, final int height, long timeoutMs) {
        // A null URI returns null without marking the fetch as failed.
        if (uri == null) return null;

        // The callback may raise the timeout, so block uses callback.timeoutMs rather than the
        // argument.
        final IconLoadCallback callback = new IconLoadCallback(this, timeoutMs, uri);
        final String url = uri.toString();
        MainThread.prepare();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadWithFlags(context, url, width, height, 3072, 10, callback);
            }
        });
        // Returns either when the bitmap arrives or when the timeout ends. In the second case,
        // bitmap is still null and counts as a failure below.
        callback.ready.block(callback.timeoutMs);
        // OR-assignment keeps an earlier failure recorded even if this fetch succeeds.
        iconFetchFailed |= callback.bitmap == null;
        return callback.bitmap;
    }

    @Override
    public NotificationParams buildNotification() {
        // The collapsed content comes from the subclass's createRemoteViews.
        return super.buildNotification()
                .setContent(createRemoteViews());
    }

    abstract RemoteViews createRemoteViews();

    @Override
    public final PushEventBuilder decorate(PushEventBuilder request) {
        request.params.iconFetchFailed = iconFetchFailed;
        return request;
    }

    protected final void applyIcon(RemoteViews views, Bitmap iconBitmap) {
        // With a bitmap, the fallback view is hidden and the logo shows the bitmap. Without one,
        // the logo shows a fixed drawable and the fallback view gets the default icon.
        if (iconBitmap != null) {
            views.setViewVisibility(R.id.notification_fallback_icon, View.GONE);
            views.setImageViewBitmap(R.id.notification_logo, iconBitmap);
        } else {
            views.setViewVisibility(R.id.notification_logo, View.VISIBLE);
            views.setImageViewBitmap(R.id.notification_fallback_icon, getDefaultIcon());
            views.setImageViewResource(R.id.notification_logo, R.drawable.superman);
        }
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);

        // version
        stream.writeInt(0);

        // Order must match readFromStream after its version check. articleId must be non-null
        // here, because writeUTF rejects null.
        stream.writeUTF(articleId);
        stream.writeInt(backend.value);
        stream.writeBoolean(iconFetchFailed);
    }

    @Override
    public String getSummary() {
        return "news";
    }

    @Override
    public boolean isOngoing() {
        if (super.isOngoing()) return true;

        // A push for a backend other than the active one always returns true and, if stats are on,
        // reports WRONG_BACKEND.
        if (AppContext.getFeatureManager().getSource() != backend) {
            if (reportStats) {
                EventBus.post(
                        new PushEventBuilder(PushEventType.NOT_SHOWN, this)
                                .setFilter(PushEventReason.WRONG_BACKEND)
                                .setTitle(PushNotificationService.getTitle(context, this))
                                .params
                );
            }
            return true;
        }

        // History tracking applies only to NewsFeed pushes with a non-empty id, and only while it
        // is enabled.
        if (!historyEnabled || backend != NewsSource.NewsFeed || TextUtils.isEmpty(articleId)) {
            return false;
        }

        boolean found;
        List<String> history = helper.getContainer().loadHistory();
        {
            found = false;
            // Scans from newest to oldest, since recent ids are likeliest to match.
            for (int i = history.size() - 1; i >= 0; i--) {
                if (articleId.equals(history.get(i))) {
                    found = true;
                    break;
                }
            }
        }

        // Don't add an article to the history if it already is in there.
        if (!found) {
            // Copies into an ArrayList because the loaded list may be fixed-size.
            history = new ArrayList<>(helper.getContainer().loadHistory());
            history.add(articleId);

            // Caps the history at 50. For example, 50 entries plus the new id make 51, so index 0,
            // the oldest, is dropped and 50 remain.
            if (history.size() > 50) {
                history.remove(0);
            }

            helper.getContainer().saveHistory(history);
        }

        // The id is saved to history before this check, so a new article is recorded even when
        // false is returned. A new article already in the feed returns true with ALREADY_IN_FEED,
        // and a seen one returns true with ALREADY_SEEN.
        if (!found && null == helper.getFeed().getArticle(articleId)) {
            return false;
        }

        if (reportStats) {
            EventBus.post(
                    new PushEventBuilder(PushEventType.NOT_SHOWN, this)
                            .setFilter(found ? PushEventReason.ALREADY_SEEN : PushEventReason.ALREADY_IN_FEED)
                            .setTitle(PushNotificationService.getTitle(context, this))
                            .params
            );
        }
        return true;
    }

    @Override
    public final int getChannelId() {
        int c = super.getChannelId();
        // Only a DEFAULT channel is replaced, and only for NewsFeed. Any other channel set by the
        // base class is kept.
        return (c == ChannelIds.DEFAULT && backend == NewsSource.NewsFeed)
                ? ChannelIds.NEWS : c;
    }

    @Override
    public final PushProvider getTrackingOrigin() {
        final PushProvider origin = super.getTrackingOrigin();
        // A non-default origin from the base class wins. Otherwise NewsFeed and Discover map to
        // their own providers, and other backends stay DEFAULT.
        return (origin == PushProvider.DEFAULT)
                ? ((backend == NewsSource.NewsFeed) ? PushProvider.NEWS_FEED
                        : (backend == NewsSource.Discover) ? PushProvider.DISCOVER : PushProvider.DEFAULT)
                : origin;
    }
}
