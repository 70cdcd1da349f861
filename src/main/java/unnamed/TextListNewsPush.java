/*
 * Text-list news push showing three digest article titles, numbered 1 to 3, with one optional
 * image taken from the "news_icon_url" extra. The icon URL is serialised after the collapsible
 * fields as a version-0 block. The stream constructor rebuilds a bundle and reuses the bundle
 * constructor, so restored pushes get the same checks. isShowable fetches the image, but a missing
 * image never blocks showing.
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

public final class TextListNewsPush extends CollapsiblePushNotification {
    private final Uri iconUri;
    protected Bitmap image;

    /**
     * Requires exactly 3 digest articles, because both layouts read indexes 0 to 2.
     */
    public TextListNewsPush(Context context, Bundle bundle, PushAction action, NewsBarProvider helper) throws IllegalArgumentException {
        super(context, bundle, action, helper);
        if (digestArticles.size() != 3) {
            throw new IllegalArgumentException("Wrong number of digest articles, expected: 3");
        }

        String icon = bundle.getString("news_icon_url");
        // An absent or empty URL becomes null, so fetchIcon returns null without marking a
        // failure.
        iconUri = TextUtils.isEmpty(icon) ? null : Uri.parse(icon);
    }

    public TextListNewsPush(Context context, DataInputStream is, PushAction action, NewsBarProvider helper)
            throws IOException, IllegalArgumentException {
        // Going through the bundle constructor applies the three-article check to restored pushes
        // as well.
        this(context, readIconBundle(is), action, helper);
    }

    private static Bundle readIconBundle(DataInputStream is) throws IOException {
        // Reads in writeTo's order: collapsible fields, version int 0, then the icon URL string.
        Bundle bundle = CollapsiblePushNotification.readCollapsibleBundle(is);

        // version
        if (is.readInt() != 0) {
            throw new IOException("Bad text list push notification version");
        }

        // A null URI was written as "", and the bundle constructor turns that back into null.
        bundle.putString("news_icon_url", is.readUTF()); // version 0
        return bundle;
    }

    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);

        // version
        stream.writeInt(0);
        // Null is written as "" because writeUTF does not accept null.
        stream.writeUTF(iconUri != null ? iconUri.toString() : "");  // version 0
    }

    @Override
    public final NotificationType getDisplayType() {
        return NotificationType.TEXT_LIST;
    }

    @Override
    public final NotificationType2 getType() {
        return NotificationType2.NEWS_TEXT_LIST;
    }

    @Override
    public final boolean isShowable() {
        if (!super.isShowable()) return false;

        // The result is not checked, so a failed or absent image still lets the push show without
        // the image container.
        image = fetchIcon(iconUri, imageHeightPx, imageWidthPx);
        return true;
    }

    @Override
    public final int getPriority() {
        return PushLayoutMode.NEWS_TEXT_LIST;
    }

    @Override
    protected final RemoteViews createBigRemoteViews() {
        RemoteViews views;
        views = new RemoteViews(context.getPackageName(), R.layout.notification_news_digest_big_top_list);
        if (image != null) {
            views.setImageViewBitmap(R.id.notification_image, image);
            views.setViewVisibility(R.id.notification_image_container, View.VISIBLE);
        }
        views.setTextViewText(R.id.news_app_icon_source_name, headerTitle);
        // Each title is unescaped and numbered 1, 2 or 3 through the news_push_item string
        // resource.
        views.setTextViewText(R.id.notification_item_text_0,
                context.getString(R.string.news_push_item, 1, AppUtils.unescape(digestArticles.get(0).title)));
        views.setTextViewText(R.id.notification_item_text_1,
                context.getString(R.string.news_push_item, 2, AppUtils.unescape(digestArticles.get(1).title)));
        views.setTextViewText(R.id.notification_item_text_2,
                context.getString(R.string.news_push_item, 3, AppUtils.unescape(digestArticles.get(2).title)));
        return views;
    }

    @Override
    final RemoteViews createRemoteViews() {
        // The collapsed view also shows the image when present, plus the same three numbered
        // titles in different slots.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_news_app_icon_big);
        if (image != null) {
            views.setImageViewBitmap(R.id.notification_image, image);
            views.setViewVisibility(R.id.notification_image_container, View.VISIBLE);
        }
        views.setTextViewText(R.id.news_app_icon_source_name, headerTitle);
        views.setViewVisibility(R.id.news_app_icon_icon, View.VISIBLE);
        Bitmap icon = createIconBitmap(true);
        if (icon != null) {
            views.setImageViewBitmap(R.id.news_app_icon_icon, icon);
        }
        views.setTextViewText(R.id.notification_title,
                context.getString(R.string.news_push_item, 1, AppUtils.unescape(digestArticles.get(0).title)));
        views.setTextViewText(R.id.notification_item_text_left,
                context.getString(R.string.news_push_item, 2, AppUtils.unescape(digestArticles.get(1).title)));
        views.setTextViewText(R.id.notification_item_text_right,
                context.getString(R.string.news_push_item, 3, AppUtils.unescape(digestArticles.get(2).title)));
        return views;
    }
}
