/*
 * Provides the shared base for news pushes with a header title and an expandable custom view, and
 * turns a JSON digest into at most three DigestArticle entries. The constructor requires a header
 * title and turns bad digest JSON into IllegalArgumentException. When the extras have no article
 * id, it uses the first digest article's news id. The raw digest JSON is kept and written back
 * unchanged by writeTo, so a restored notification parses it again. Subclasses supply the expanded
 * view through createBigRemoteViews, which buildNotification attaches after the superclass has
 * built the notification.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CollapsiblePushNotification extends NewsPushNotification {

    // Big picture size; the width keeps a 16:9 aspect ratio.
    static final int imageHeightPx = (int) DimensionUtils.dpToPx(256.0F);
    /**
     * Dividing by 0.5625 (9/16) gives a 16:9 width; at one pixel per dp, 256 / 0.5625 = 455.1,
     * truncated to 455.
     */
    static final int imageWidthPx = (int) (imageHeightPx / 0.5625F);

    /**
     * The header title.
     */
    String headerTitle;

    /**
     * The json digest article data.
     */
    private final String digestJson;

    /**
     * The digest articles.
     */
    final List<DigestArticle> digestArticles = new ArrayList<>();

    CollapsiblePushNotification(Context context, Bundle bundle, PushAction action,
            NewsBarProvider helper) throws IllegalArgumentException {
        super(context, bundle, action, helper);

        // A missing or empty header title is rejected just below, so every instance has one to
        // write with writeUTF.
        headerTitle = bundle.getString("news_header_title");

        if (TextUtils.isEmpty(headerTitle)) {
            throw new IllegalArgumentException("Missing or empty header title");
        }

        digestJson = bundle.getString("news_digest_articles", "");

        // Build articles, at most three.
        if (!TextUtils.isEmpty(digestJson)) {
            try {
                JSONArray array = new JSONArray(digestJson);
                // The limit counts array positions, not added articles, so a null in the first
                // three slots leaves fewer than three entries.
                for (int i = 0; i < array.length() && i < 3; i++) {
                    if (!array.isNull(i)) {
                        JSONObject object = array.getJSONObject(i);
                        // title, thumbnail, news_id and news_entry_id are required; if any is
                        // missing, the JSONException below rejects the whole notification.
                        String title = object.getString("title");
                        String summary = object.optString("summary");
                        String thumbnail = object.getString("thumbnail");
                        String newsId = object.getString("news_id");
                        String newsEntryId = object.getString("news_entry_id");
                        String publisherName = object.optString("publisher_name");
                        String publisherLogo = object.optString("publisher_logo");
                        // An empty publisher logo becomes a null Uri rather than a parsed empty
                        // one.
                        digestArticles.add(new DigestArticle(title, summary, Uri.parse(thumbnail),
                                newsId, newsEntryId, publisherName,
                                !TextUtils.isEmpty(publisherLogo) ? Uri.parse(publisherLogo) : null));
                    }
                }
            } catch (JSONException e) {
                // Any malformed digest, including a non-object element, fails construction the
                // same way as a missing header title.
                throw new IllegalArgumentException("Bad format on digest article data");
            }
        }

        // Only an empty article id is replaced; an id given in the extras always wins over the
        // digest.
        if (TextUtils.isEmpty(articleId) && !digestArticles.isEmpty()) {
            articleId = digestArticles.get(0).newsId;
        }
    }

    CollapsiblePushNotification(Context context, DataInputStream stream,
            PushAction action, NewsBarProvider helper) throws IOException,
            IllegalArgumentException {
        this(context, readCollapsibleBundle(stream), action, helper);
    }

    /**
     * Reads the collapsible notification extras from the specified stream.
     */
    protected static Bundle readCollapsibleBundle(DataInputStream stream) throws IOException {
        // After the base fields comes a version marker that must be 0, then the header title and
        // raw digest JSON in the order writeTo writes them.
        Bundle b = readFromStream(stream);
        int version = stream.readInt();
        if (version != 0) {
            throw new IOException("Bad collapsable push notification version");
        }
        b.putString("news_header_title", stream.readUTF());
        b.putString("news_digest_articles", stream.readUTF());
        return b;
    }

    final Bitmap createIconBitmap(boolean dark) {
        Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.news_push_app_icon);// 图标
        // Only a tintable drawable is recolored; any other drawable is rendered with its own
        // colors.
        if (drawable instanceof TintableDrawable) {
            ((TintableDrawable) drawable)
                    .setTint(ResourceUtils.getColor(context,
                            dark ? R.color.news_push_icon_dark : R.color.news_push_icon_light));
        }

        // The bitmap is drawn at the drawable's intrinsic size, so its pixel size follows the
        // resource for the device density.
        return BitmapUtils.fromDrawable(drawable,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
    }

    protected abstract RemoteViews createBigRemoteViews();

    @Override
    public final NotificationParams buildNotification() {
        // The base notification is built first and then given the expanded view, so every
        // collapsible subclass gets both views.
        NotificationParams builder = super.buildNotification();
        // Subclasses supply the expanded custom view through createBigRemoteViews.
        builder.setCustomBigContentView(createBigRemoteViews());
        return builder;
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);
        // Version 0 here is the value readCollapsibleBundle requires; a change to these fields
        // must change both methods together.
        stream.writeInt(0);
        stream.writeUTF(headerTitle);
        stream.writeUTF(digestJson);
    }
}
