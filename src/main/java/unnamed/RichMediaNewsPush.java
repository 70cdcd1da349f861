/*
 * Rich-media news push showing three digest articles: one main item with a large image, and two
 * side items with thumbnails and source names. isShowable fetches all three images before any
 * views are built and stores them by article position. The big and collapsed layouts then read
 * those slots. The push is refused when the main image cannot be loaded, while missing thumbnails
 * are replaced by the default icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.io.DataInputStream;
import java.io.IOException;

public final class RichMediaNewsPush extends CollapsiblePushNotification {
    /**
     * Slots match digestArticles positions and are filled in isShowable before the views are
     * built.
     */
    private final Bitmap[] images = new Bitmap[3];

    /**
     * Bundle construction requires exactly 3 digest articles, because every layout reads indexes 0
     * to 2.
     */
    public RichMediaNewsPush(Context context, Bundle bundle, PushAction action, NewsBarProvider helper)
            throws IllegalArgumentException {
        super(context, bundle, action, helper);
        if (digestArticles.size() != 3) {
            throw new IllegalArgumentException("Wrong number of digest articles, expected 3");
        }
    }

    /**
     * The stream constructor does no count check of its own here.
     */
    public RichMediaNewsPush(Context context, DataInputStream is, PushAction action, NewsBarProvider helper)
            throws IOException, IllegalArgumentException {
        super(context, is, action, helper);
    }

    /**
     * Puts the unescaped source and the title into the string resource, then styles the text
     * between the <source> tags in bold medium.
     */
    private static CharSequence formatSource(Context context, DigestArticle item) {
        return AppUtils.applyTagSpans(context.getString(R.string.notification_news_source, AppUtils.unescape(item.source), item.title),
                new TagSpan[]{new TagSpan("<source>", "</source>",
                        new TextAppearanceSpan(context, R.style.TextAppearance_PrimaryMedium_Bold))});
    }

    @Override
    public final NotificationType getDisplayType() {
        return NotificationType.RICH_MEDIA;
    }

    @Override
    public final NotificationType2 getType() {
        return NotificationType2.NEWS_RICH_MEDIA;
    }

    @Override
    public final boolean isShowable() {
        // Each image fetch blocks the caller until its bitmap arrives or the timeout passes, so
        // this can take up to three timeouts.
        if (!super.isShowable()) return false;

        images[0] = fetchIcon(digestArticles.get(0).imageUri, imageHeightPx, imageWidthPx);
        // Without the main image, the push is not shown. fetchIcon has already recorded the
        // failure.
        if (images[0] == null) {
            return false;
        }

        // Indexes 1 and 2 get square thumbnails. A null result is allowed and is replaced later by
        // the default icon.
        for (int i = 1; i < 3; i++) {
            int thumbnailSizePx = context.getResources().getDimensionPixelSize(R.dimen.notification_thumbnail_size_normal);
            Uri uri = digestArticles.get(i).thumbnailUri;
            Bitmap icon = fetchIcon(uri, thumbnailSizePx, thumbnailSizePx);
            images[i] = icon;
        }

        return true;
    }

    @Override
    public final int getPriority() {
        return PushLayoutMode.NEWS_RICH_MEDIA;
    }

    @Override
    protected final RemoteViews createBigRemoteViews() {
        DigestArticle bigItem = digestArticles.get(0);

        RemoteViews views;
        views = new RemoteViews(context.getPackageName(), R.layout.notification_news_digest_big_bottom_icon);
        // After a successful isShowable this slot is always set, so the image container is shown.
        if (images[0] != null) {
            views.setImageViewBitmap(R.id.notification_image, images[0]);
            views.setViewVisibility(R.id.notification_image_container, View.VISIBLE);
        }
        views.setTextViewText(R.id.news_app_icon_source_name, headerTitle);
        views.setTextViewText(R.id.notification_title, bigItem.title);

        // Missing thumbnails fall back to the cached default icon.
        Bitmap fallbackLeft = getIconOrDefault(images[1]);
        Bitmap fallbackRight = getIconOrDefault(images[2]);

        if (fallbackLeft != null) {
            views.setImageViewBitmap(R.id.notification_thumbnail_left, fallbackLeft);
        }
        if (fallbackRight != null) {
            views.setImageViewBitmap(R.id.notification_thumbnail_right, fallbackRight);
        }

        // Side items show their unescaped source as the header and their title as the text.
        views.setTextViewText(R.id.notification_item_header_left, AppUtils.unescape(digestArticles.get(1).source));
        views.setTextViewText(R.id.notification_item_header_right, AppUtils.unescape(digestArticles.get(2).source));

        views.setTextViewText(R.id.notification_item_text_left, digestArticles.get(1).title);
        views.setTextViewText(R.id.notification_item_text_right, digestArticles.get(2).title);

        return views;
    }

    @Override
    final RemoteViews createRemoteViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_news_app_icon);
        // The main image doubles as the logo. applyIcon handles a null slot with the fallback
        // icon.
        applyIcon(views, images[0]);
        views.setTextViewText(R.id.news_app_icon_source_name, headerTitle);
        views.setViewVisibility(R.id.news_app_icon_icon, View.VISIBLE);
        final Bitmap icon = createIconBitmap(false);
        // The app icon view is made visible before the bitmap is set, and keeps its layout default
        // when createIconBitmap returns null.
        if (icon != null) {
            views.setImageViewBitmap(R.id.news_app_icon_icon, icon);
        }
        views.setTextViewText(R.id.notification_title, AppUtils.unescape(digestArticles.get(0).title));
        // Side items show source and title together, formatted by formatSource.
        views.setTextViewText(R.id.notification_item_text_left, formatSource(context, digestArticles.get(1)));
        views.setTextViewText(R.id.notification_item_text_right, formatSource(context, digestArticles.get(2)));
        return views;
    }
}
