/*
 * Builds a text list notification showing the titles of three digest articles as numbered lines,
 * with an optional header image taken from news_icon_url. The bundle constructor checks the
 * article count and parses the icon URI. The stream constructor rebuilds such a bundle from
 * serialized data and routes it through that same constructor. isShowable loads the image before
 * either RemoteViews variant is built, and the notification reports low priority.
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
 * Push notification to display a text list notification.
 */
public final class TextListPushNotification extends DigestPushNotification {

    private final Uri iconUri;
    protected Bitmap image;

    /**
     * Creates a text list push notification.
     *
     * @param context the app context.
     * @param extras the extra data.
     * @param factory the factory that was used to create this notification.
     *
     * @throws IllegalArgumentException if the arguments are not a valid combination of values used
     *                                  to construct a text list notification.
     */
    public TextListPushNotification(Context context, Bundle extras, PushAction factory,
            NotificationContext notificationContext) throws IllegalArgumentException {
        super(context, extras, factory, notificationContext);
        if (digestArticles.size() != 3) {
            throw new IllegalArgumentException("Wrong number of digest articles, expected: 3");
        }

        String iconUrl = extras.getString("news_icon_url");
        // An absent or empty news_icon_url leaves iconUri null, so no image is loaded or shown.
        iconUri = TextUtils.isEmpty(iconUrl) ? null : Uri.parse(iconUrl);
    }

    /**
     * Reads a text list push notification from a data input stream.
     *
     * @param context the app context.
     * @param in the input stream.
     * @throws IOException in case of an IO error.
     */
    public TextListPushNotification(Context context, DataInputStream in, PushAction factory,
            NotificationContext backend) throws IOException, IllegalArgumentException {
        // Because this goes through the bundle constructor, a stream holding more or fewer than
        // three articles fails with IllegalArgumentException.
        this(context, readBundleWithIconUrl(in), factory, backend);
    }

    private static Bundle readBundleWithIconUrl(DataInputStream in) throws IOException {
        // After the digest bundle come a version int and a UTF icon URL, matching the order in
        // which writeTo appends them.
        Bundle extras = DigestPushNotification.readBundle(in);
        int version = in.readInt();
        // Only version 0 is accepted, and any other value fails as an IOException.
        if (version != 0) {
            throw new IOException("Bad text list push notification version");
        }

        extras.putString("news_icon_url", in.readUTF());
        return extras;
    }

    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);

        out.writeInt(0); // version

        // A null iconUri is written as an empty string. On reading, that empty string comes back
        // as news_icon_url, and TextUtils.isEmpty turns it into a null iconUri again, so the round
        // trip holds.
        String iconUrl = iconUri != null ? iconUri.toString() : "";
        out.writeUTF(iconUrl);
    }

    @Override
    public final boolean isShowable() {
        if (!super.isShowable()) {
            return false;
        }

        // Unlike rich media, this stays showable even when the image fails to load, and both
        // layouts then skip the image and gradient.
        onPrepare2();
        return true;
    }

    @Override
    protected final void onPrepare2() {
        // digestImageHeight and digestImageWidth size the image, and image is reset to null when
        // no icon URI exists.
        image = iconUri != null ? loadDefaultBitmap(iconUri, digestImageHeight, digestImageWidth)
                : null;
    }

    @Override
    protected final RemoteViews createBigRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.text_list_push_layout_big_icon);
        if (image != null) {
            remoteViews.setImageViewBitmap(R.id.image_view_0, image);
            remoteViews.setViewVisibility(R.id.gradient_bg_box, View.VISIBLE);
        }

        remoteViews.setTextViewText(R.id.header_title, headerTitle);

        // Each line formats text_list_digest_item with its position from 1 to 3 and the decoded
        // title of the matching article.
        remoteViews.setTextViewText(R.id.list_item_1, context.getString(R.string.text_list_digest_item,
                1, IoUtils.decode(digestArticles.get(0).title)));
        remoteViews.setTextViewText(R.id.list_item_2, context.getString(R.string.text_list_digest_item,
                2, IoUtils.decode(digestArticles.get(1).title)));
        remoteViews.setTextViewText(R.id.list_item_3, context.getString(R.string.text_list_digest_item,
                3, IoUtils.decode(digestArticles.get(2).title)));

        return remoteViews;
    }

    @Override
    final RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.text_list_push_layout);
        if (image != null) {
            remoteViews.setImageViewBitmap(R.id.image_view_0, image);
            remoteViews.setViewVisibility(R.id.gradient_bg_box, View.VISIBLE);
        }
        remoteViews.setTextViewText(R.id.header_title, headerTitle);

        // The badge view is made visible before loading, so a null bitmap leaves the layout's own
        // badge image in place.
        remoteViews.setViewVisibility(R.id.image_badge, View.VISIBLE);
        Bitmap bm = loadBadgeBitmap(true);
        if (bm != null) {
            remoteViews.setImageViewBitmap(R.id.image_badge, bm);
        }

        remoteViews.setTextViewText(R.id.text_view_1, context.getString(R.string.text_list_digest_item,
                1, IoUtils.decode(digestArticles.get(0).title)));
        remoteViews.setTextViewText(R.id.text_view_2, context.getString(R.string.text_list_digest_item,
                2, IoUtils.decode(digestArticles.get(1).title)));
        remoteViews.setTextViewText(R.id.text_view_3, context.getString(R.string.text_list_digest_item,
                3, IoUtils.decode(digestArticles.get(2).title)));

        return remoteViews;
    }

    @Override
    public final PushNotificationKind getKind() {
        return PushNotificationKind.TEXT_LIST;
    }

    @Override
    public final int getCategory() {
        return NotificationPriority.LOW;
    }

    @Override
    public final PushNotificationType getNotificationType() {
        return PushNotificationType.NEWS_TEXT_LIST;
    }
}
