/*
 * Builds a rich media notification from exactly three digest articles: one large image for the
 * first article and small icons for the other two. isShowable loads the bitmaps through onPrepare2
 * before any view is built, and both the collapsed and the expanded RemoteViews read the cached
 * bitmaps. The notification can be shown only when the main image loads, and it reports high
 * priority.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Push notification to display a rich media notification.
 */
public final class RichMediaPushNotification extends DigestPushNotification {

    /**
     * Slot 0 holds the main image of the first article, and slots 1 and 2 hold the icons of the
     * second and third articles. Any slot may be null when loading fails.
     */
    private final Bitmap[] bitmaps;

    /**
     * Creates a rich media push notification.
     *
     * @param context the app context.
     * @param extras the extra data.
     * @param factory the factory that was used to create this notification.
     * @throws IllegalArgumentException if the arguments are not a valid combination of values used
     *                                  to construct a rich media notification.
     */
    public RichMediaPushNotification(Context context, Bundle extras, PushAction factory,
            NotificationContext notificationContext) throws IllegalArgumentException {
        super(context, extras, factory, notificationContext);
        bitmaps = new Bitmap[3];
        // The check runs after the superclass has parsed the extras, so a bundle with two or four
        // articles fails here with IllegalArgumentException.
        if (digestArticles.size() != 3) {
            throw new IllegalArgumentException("Wrong number of digest articles, expected 3");
        }
    }

    public RichMediaPushNotification(Context context, DataInputStream in, PushAction factory,
            NotificationContext notificationContext) throws IOException, IllegalArgumentException {
        super(context, in, factory, notificationContext);
        bitmaps = new Bitmap[3];
    }

    @Override
    public final boolean isShowable() {
        if (!super.isShowable()) {
            return false;
        }

        // Loading is repeated on each call, so the bitmaps always come from the latest attempt. A
        // missing small icon does not block display.
        onPrepare2();

        // We only care about the main image.
        return bitmaps[0] != null;
    }

    @Override
    protected final void onPrepare2() {
        bitmaps[0] = loadDefaultBitmap(digestArticles.get(0).imageUrl,
                digestImageHeight, digestImageWidth);

        // The small icons are loaded only after the main image succeeds, and each is square, using
        // the rich_media_small_icon_dimension size in pixels for both width and height.
        if (bitmaps[0] != null) {
            for (int i = 1; i < 3; i++) {
                int size = context.getResources().getDimensionPixelSize(
                        R.dimen.rich_media_small_icon_dimension);
                Bitmap bm = loadDefaultBitmap(digestArticles.get(i).iconUrl, size, size);
                bitmaps[i] = bm;
            }
        }
    }

    @Override
    final RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.rich_media_push_layout);
        bindIcon(remoteViews, bitmaps[0]);
        remoteViews.setTextViewText(R.id.header_title, headerTitle);

        // The badge is made visible even when loadBadgeBitmap returns null, in which case the
        // layout keeps whatever image it declares.
        remoteViews.setViewVisibility(R.id.image_badge, View.VISIBLE);
        Bitmap bm = loadBadgeBitmap(false);
        if (bm != null) {
            remoteViews.setImageViewBitmap(R.id.image_badge, bm);
        }

        remoteViews.setTextViewText(R.id.text_view_1, IoUtils.decode(digestArticles.get(0).title));

        // The second and third rows combine each article's decoded source with its title through
        // buildSourceText.
        remoteViews.setTextViewText(R.id.text_view_2,
                buildSourceText(context, digestArticles.get(1)));
        remoteViews.setTextViewText(R.id.text_view_3,
                buildSourceText(context, digestArticles.get(2)));

        return remoteViews;
    }

    @Override
    protected final RemoteViews createBigRemoteViews() {
        DigestArticle first = digestArticles.get(0);
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.rich_media_push_layout_big_icon);

        // The gradient box appears only behind a loaded main image.
        if (bitmaps[0] != null) {
            remoteViews.setImageViewBitmap(R.id.image_view_0, bitmaps[0]);
            remoteViews.setViewVisibility(R.id.gradient_bg_box, View.VISIBLE);
        }

        remoteViews.setTextViewText(R.id.header_title, headerTitle);
        remoteViews.setTextViewText(R.id.text_view_1, first.title);

        // bitmapOrDefault receives the small icon even when it is null, and the image view is left
        // unchanged if that also yields null.
        Bitmap image = bitmapOrDefault(bitmaps[1]);
        if (image != null) {
            remoteViews.setImageViewBitmap(R.id.image_view_1, image);
        }

        image = bitmapOrDefault(bitmaps[2]);
        if (image != null) {
            remoteViews.setImageViewBitmap(R.id.image_view_2, image);
        }

        remoteViews.setTextViewText(R.id.source_text_1, IoUtils.decode(digestArticles.get(1).source));
        remoteViews.setTextViewText(R.id.source_text_2, IoUtils.decode(digestArticles.get(2).source));
        remoteViews.setTextViewText(R.id.text_view_2, digestArticles.get(1).title);
        remoteViews.setTextViewText(R.id.text_view_3, digestArticles.get(2).title);

        return remoteViews;
    }

    private static CharSequence buildSourceText(Context context, DigestArticle article) {
        String text = context.getString(R.string.rich_media_source_article,
                IoUtils.decode(article.source), article.title);

        // The formatted text carries source and title from a string resource. A TagSpan pairs the
        // source markers with the rich_media_source_text_appearance style and passes them to
        // IoUtils.applyTagSpans.
        TagSpan tagSpan = new TagSpan("<source>", "</source>",
                new TextAppearanceSpan(context, R.style.rich_media_source_text_appearance));
        return IoUtils.applyTagSpans(text, new TagSpan[]{tagSpan});
    }

    @Override
    public final PushNotificationKind getKind() {
        return PushNotificationKind.RICH_MEDIA;
    }

    @Override
    public final int getCategory() {
        return NotificationPriority.HIGH;
    }

    @Override
    public final PushNotificationType getNotificationType() {
        return PushNotificationType.NEWS_RICH_MEDIA;
    }
}
