/*
 * Builds a big-picture news push whose collapsed view shows the header, title and thumbnail, and
 * whose expanded view shows a large image with title and site domain. It adds an icon Uri and
 * domain to the collapsible base. These two fields are read from the stream after the base fields
 * and written back by writeTo in the same order. isShowable downloads the bitmap before either
 * view is built, so the views depend on it having run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Final, and most overrides are final as well, so its stream format and view layout cannot be
 * changed by subclasses.
 */
public final class BigPicPushNotification extends CollapsiblePushNotification {

    /**
     * The article icon Uri.
     */
    private final Uri iconUri;

    /**
     * The news domain.
     */
    private final String domain;

    /**
     * The article icon in bitmapped form.
     */
    private Bitmap bitmap;


    public BigPicPushNotification(Context context, Bundle bundle, PushAction action,
            NewsBarProvider helper) throws IllegalArgumentException {
        super(context, bundle, action, helper);

        // A missing or empty title stops construction, on top of the header-title check the base
        // class already makes.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Empty or missing title");
        }

        iconUri = getIconUri(bundle);
        // An absent domain becomes "", so writeTo can always write it with writeUTF.
        domain = bundle.getString("news_domain", "");
    }

    public BigPicPushNotification(Context context, DataInputStream stream,
            PushAction action, NewsBarProvider helper) throws IOException,
            IllegalArgumentException {
        this(context, readBigPicBundle(stream), action, helper);
    }

    /**
     * Reads the big picture extras from the specified stream.
     */
    private static Bundle readBigPicBundle(DataInputStream stream) throws IOException {
        // The collapsible base fields come first, then version 0, the icon URL and the domain, in
        // the order writeTo writes them.
        Bundle b = readCollapsibleBundle(stream);
        int version = stream.readInt();
        if (version != 0) {
            throw new IOException("Bad big pic push notification version");
        }
        b.putString("news_icon_url", stream.readUTF());
        b.putString("news_domain", stream.readUTF());
        return b;
    }

    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);
        stream.writeInt(0);
        // A null icon Uri is written as "", which keeps the field count fixed for
        // readBigPicBundle.
        stream.writeUTF(iconUri != null ? iconUri.toString() : "");
        stream.writeUTF(domain);
    }

    @Override
    public final NotificationType getDisplayType() {
        return NotificationType.BIG_PIC;
    }

    @Override
    public final NotificationType2 getType() {
        return NotificationType2.NEWS_BIG_PIC;
    }

    @Override
    public final boolean isShowable() {
        if (super.isShowable()) {
            // Fetch the bitmap.
            bitmap = iconUri != null ? fetchIcon(iconUri,
                    imageWidthPx, imageHeightPx) : null;
            return true;
        }
        return false;
    }

    @Override
    public final boolean isOngoing() {
        // Because && binds tighter than ||, this is true when the superclass says so, or when a
        // NewsFeed push has an article id the feed still holds.
        return super.isOngoing()
                || backend == NewsSource.NewsFeed && !TextUtils.isEmpty(articleId)
                && helper.getFeed().getArticle(articleId) != null;
    }

    @Override
    public final int getPriority() {
        return PushLayoutMode.MODE_E;
    }

    @Override
    protected final RemoteViews createBigRemoteViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), 2130903276);
        // The image frame is made visible only when a bitmap was fetched, so a failed download
        // leaves it in its layout default.
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.icon, bitmap);
            views.setViewVisibility(R.id.icon_frame, View.VISIBLE);
        }
        views.setTextViewText(R.id.header, headerTitle);
        views.setTextViewText(R.id.big_pic_title, title);
        views.setTextViewText(R.id.site, domain);
        return views;
    }

    @Override
    final RemoteViews createRemoteViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), 2130903315);
        applyIcon(views, bitmap);
        views.setImageViewBitmap(R.id.icon, bitmap);
        views.setTextViewText(R.id.header, headerTitle);
        // false selects the light tint color in createIconBitmap.
        Bitmap logo = createIconBitmap(false);
        if (logo != null) {
            views.setImageViewBitmap(R.id.logo, logo);
        }
        views.setTextViewText(R.id.title, title);
        return views;
    }
}
