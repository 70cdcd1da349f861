/*
 * Builds a news-digest push notification from a Bundle holding a required header title and a JSON
 * array of articles, of which at most three are parsed. The raw JSON is kept so writeTo can
 * persist it; readBundle then rebuilds the same Bundle, and the stream constructor reparses it
 * through the Bundle constructor. Subclasses supply the content RemoteViews through getDefaultIcon
 * and can draw a tinted badge with loadBadgeBitmap.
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

public abstract class DigestPushNotification extends NewsPushNotification {

    /**
     * Height is in pixels for the current density, and the width follows from it. For example, a
     * 768 px height gives 768 / 0.5625 = 1365.33, truncated to 1365 px.
     */
    static final int digestImageHeight = (int) DimensionUtils.dpToPx(256F);
    // 16:9 width derived from the height
    static final int digestImageWidth = (int) (digestImageHeight / 0.5625F);

    final List<DigestArticle> digestArticles = new ArrayList<>();
    /**
     * Raw article JSON as received, or "" when the key is absent, which keeps writeUTF from
     * receiving null.
     */
    private final String digestArticlesJson;

    String headerTitle;

    DigestPushNotification(Context context, Bundle bundle, PushAction pushAction,
                           NotificationContext notificationContext) throws IllegalArgumentException {
        super(context, bundle, pushAction, notificationContext);
        final String title = bundle.getString("news_header_title");
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Missing or empty header title");
        }
        this.headerTitle = title;

        digestArticlesJson = bundle.getString("news_digest_articles", "");
        if (!TextUtils.isEmpty(digestArticlesJson)) {
            try {
                final JSONArray array = new JSONArray(digestArticlesJson);
                // The limit counts array positions, not parsed articles. With null at index 0
                // followed by four objects, only indexes 1 and 2 become articles.
                for (int i = 0; i < array.length() && i < 3; i++) {
                    if (!array.isNull(i)) {
                        final JSONObject object = array.getJSONObject(i);
                        // Title, thumbnail, news_id and news_entry_id are required, and a missing
                        // one surfaces as IllegalArgumentException. Summary and the publisher
                        // fields fall back to "".
                        final String newsTitle = object.getString("title");
                        final String content = object.optString("summary");
                        final String thumbnail = object.getString("thumbnail");
                        final String newsId = object.getString("news_id");
                        final String newsEntryId = object.getString("news_entry_id");
                        final String publisherName = object.optString("publisher_name");
                        final String publisherLogo = object.optString("publisher_logo");
                        final DigestArticle digestArticle = new DigestArticle(newsTitle,
                                content,
                                Uri.parse(thumbnail),
                                newsId,
                                newsEntryId,
                                publisherName,
                                !TextUtils.isEmpty(publisherLogo) ? Uri.parse(publisherLogo) : null);
                        digestArticles.add(digestArticle);
                    }
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("Bad format on digest article data");
            }
        }

        // An empty inherited trackingId takes the first article's entry id, and stays empty when
        // there are no articles.
        if (TextUtils.isEmpty(trackingId)) {
            if (!digestArticles.isEmpty()) {
                trackingId = digestArticles.get(0).newsEntryId;
            }
        }
    }

    DigestPushNotification(Context context, DataInputStream input, PushAction pushAction, NotificationContext notificationContext) throws IOException, IllegalArgumentException {
        this(context, readBundle(input), pushAction, notificationContext);
    }

    @Override
    public void writeTo(DataOutputStream output) throws IOException {
        super.writeTo(output);
        // After the base data comes a version int, then the title, then the article JSON;
        // readBundle reads them in this order. Article JSON above 65535 encoded bytes makes
        // writeUTF throw UTFDataFormatException.
        output.writeInt(0);
        output.writeUTF(this.headerTitle);
        output.writeUTF(this.digestArticlesJson);
    }

    protected static Bundle readBundle(DataInputStream input) throws IOException {
        Bundle bundle = readFrom2(input);
        final int version = input.readInt();
        // Only version 0 is accepted; any other layout fails here.
        if (version != 0) {
            throw new IOException("Bad collapsable push notification version");
        }
        bundle.putString("news_header_title", input.readUTF());
        bundle.putString("news_digest_articles", input.readUTF());
        return bundle;
    }

    @Override
    public final NotificationParams buildNotification() {
        final NotificationParams builder = super.buildNotification();
        // buildNotification is final, so every digest gets its content view from the subclass's
        // getDefaultIcon.
        builder.contentView = getDefaultIcon();
        return builder;
    }

    /**
     * Renders the badge drawable at its intrinsic size. A TintableDrawable is first tinted white
     * when night is true and black otherwise.
     */
    final Bitmap loadBadgeBitmap(boolean night) {
        final Drawable smallImageDrawable = ResourceUtils.getDrawable(context, 2131363079);
        if (smallImageDrawable instanceof TintableDrawable) {
            ((TintableDrawable) smallImageDrawable).setTint(ResourceUtils.getColor(context, night ? R.color.white : R.color.black));
        }
        return BufferUtils.toBitmap(smallImageDrawable, smallImageDrawable.getIntrinsicWidth(), smallImageDrawable.getIntrinsicHeight());
    }

    protected abstract RemoteViews getDefaultIcon();
}
