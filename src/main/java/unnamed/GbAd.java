/*
 * A gb-type delivery carrying a full creative: source, media type, images, texts, score, size, how
 * a click opens, click URL and impression URLs. equals and hashCode compare only these creative
 * fields, so two deliveries with the same creative are equal whatever their id, access id or
 * placement.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GbAd extends AdDelivery {

    public final String source;
    public final MediaType media;
    public final String creative;
    public final String icon;
    public final String title;
    public final String intro;
    public final String button;
    public final int score;
    public final String size;
    public final OpenMode openMode;
    public final String clickUrl;
    public final List<String> impressions;

    private GbAd(String placementKey, String accessId, String id,
                 String source, MediaType media, String creative,
                 String icon, String title, String intro, String button, int score, String size,
                 OpenMode openMode, String clickUrl, List<String> impressions) {
        super(placementKey, accessId, id, AdNetwork.GB);
        this.source = source;
        this.media = media;
        this.creative = creative;
        this.icon = icon;
        this.title = title;
        this.intro = intro;
        this.button = button;
        this.score = score;
        this.size = size;
        this.openMode = openMode;
        this.clickUrl = clickUrl;
        this.impressions = impressions;
    }

    /**
     * A missing required field throws JSONException. An unknown gbMedia or gbOpen value throws
     * IllegalArgumentException. AdResponse.parse catches both.
     */
    static GbAd fromJson(JSONObject o, String placementKey, String accessId) throws JSONException {
        final JSONArray ja = o.optJSONArray("gbImpress");
        List<String> imps = null;
        // A missing or empty gbImpress leaves impressions null rather than an empty list.
        if (ja != null && ja.length() > 0) {
            imps = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                final String impUrl = ja.getString(i);
                imps.add(impUrl);
            }
        }
        // When absent, score defaults to 5 and size to an empty string.
        return new GbAd(placementKey, accessId, o.getString("id"),
                o.getString("gbSource"), MediaType.fromValue(o.getString("gbMedia")),
                o.getString("gbCreative"), o.getString("gbIcon"), o.getString("gbTitle"),
                o.getString("gbIntro"), o.getString("gbButton"),
                o.optInt("gbScore", 5), o.optString("gbSize"),
                OpenMode.fromValue(o.getInt("gbOpen")),
                o.getString("gbClick"), imps);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GbAd gbAd = (GbAd) o;
        // size goes through TextUtils.equals and impressions through Objects.equals, so a null on
        // either side compares without throwing.
        return source.equals(gbAd.source) && media == gbAd.media &&
                creative.equals(gbAd.creative) && icon.equals(gbAd.icon) &&
                title.equals(gbAd.title) && intro.equals(gbAd.intro) &&
                button.equals(gbAd.button) && score == gbAd.score &&
                TextUtils.equals(size, gbAd.size) && openMode == gbAd.openMode &&
                (clickUrl.equals(gbAd.clickUrl)) && java.util.Objects.equals(impressions, gbAd.impressions);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal ads hash alike.
        return Arrays.hashCode(new Object[] { source, media, creative, icon, title, intro, button, score, size, openMode, clickUrl, impressions });
    }
}
