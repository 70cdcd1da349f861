/*
 * Describes one directly served gb ad: its creative, texts, open behaviour, click and impression
 * tracking, and an AdSchedule. fromJson is the only way to build one. It reads a delivery entry
 * and throws JSONException or IllegalArgumentException when a required field is missing or a media
 * or open code is unknown; the batch and list parsers catch both. equals and hashCode use only the
 * gb-specific fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GbAdProvider extends AdProviderConfig {

    public final String source;
    public final GbMediaType media;
    public final String creative;
    public final String icon;
    public final String title;
    public final String intro;
    public final String button;
    /**
     * 5 when gbScore is absent.
     */
    public final int score;
    /**
     * Read with optString, so it is never null.
     */
    public final String size;
    public final GbOpenType openType;

    // <gbClick> ClickUrl
    public final String clickUrl;

    /**
     * null, not empty, when gbImpress is missing or has no elements.
     */
    public final List<String> impressionUrls;
    /**
     * iPingDelay and cPingDelay are both 0 when the entry omits them.
     */
    public final int iPingDelay;

    public final int cPingDelay;

    public final PingType pingType;

    public final AdSchedule schedule;

    private GbAdProvider(final String pid, final String accessId, final String id, final int rank,
                         final String source, final GbMediaType media, final String creative, final String icon,
                         final String title, final String intro, final String button, final int score, final String size,
                         final GbOpenType openType, final String clickUrl, final int cPingDelay,
                         final PingType pingType,
                         final List<String> impressionUrls, final int iPingDelay,
                         final AdSchedule schedule) {
        super(pid, accessId, id, AdNetwork.GB, rank);
        this.source = source;
        this.media = media;
        this.creative = creative;
        this.icon = icon;
        this.title = title;
        this.intro = intro;
        this.button = button;
        this.score = score;
        this.size = size;
        this.openType = openType;
        this.clickUrl = clickUrl;
        this.cPingDelay = cPingDelay;
        this.pingType = pingType;
        this.impressionUrls = impressionUrls == null ? null : Collections.unmodifiableList(impressionUrls);
        this.iPingDelay = iPingDelay;
        this.schedule = schedule;
    }

    /**
     * Ignores the inherited pid, access id, id and rank, so two entries that differ only in those
     * fields compare equal. Fields read with getString are never null and are dereferenced
     * directly, while the nullable impressionUrls and the schedule go through Objects.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final GbAdProvider other = (GbAdProvider) obj;
        return this.source.equals(other.source)
                && this.media == other.media
                && this.creative.equals(other.creative)
                && this.icon.equals(other.icon)
                && this.title.equals(other.title)
                && this.intro.equals(other.intro)
                && this.button.equals(other.button)
                && this.score == other.score
                && TextUtils.equals(this.size, other.size)
                && this.openType == other.openType
                && this.clickUrl.equals(other.clickUrl)
                && this.cPingDelay == other.cPingDelay
                && this.pingType == other.pingType
                && java.util.Objects.equals(this.impressionUrls, other.impressionUrls)
                && this.iPingDelay == other.iPingDelay
                && java.util.Objects.equals(this.schedule, other.schedule);
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the two consistent; score and
     * the delays are boxed into the array.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{source, media, creative, icon, title, intro, button, score, size,
                openType, clickUrl, cPingDelay, pingType,
                impressionUrls, iPingDelay, schedule});
    }

    static GbAdProvider fromJson(final JSONObject object,
                                 final String pid, final String accessId) throws JSONException, IllegalArgumentException {
        final List<String> impressionUrls;
        final JSONArray array = object.optJSONArray("gbImpress");
        if (array == null || array.length() <= 0) {
            impressionUrls = null;
        } else {
            impressionUrls = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                impressionUrls.add(array.getString(i));
            }
        }
        // Arguments are evaluated left to right, so the first missing required key, or an unknown
        // gbMedia or gbOpen value, throws before any object exists. gbRank defaults to 0. The
        // schedule reads impression, click, startDate and endDate from this same entry.
        return new GbAdProvider(pid, accessId,
                object.getString("id"), object.optInt("gbRank", 0),
                object.getString("gbSource"), GbMediaType.fromValue(object.getString("gbMedia")),
                object.getString("gbCreative"), object.getString("gbIcon"),
                object.getString("gbTitle"), object.getString("gbIntro"),
                object.getString("gbButton"), object.optInt("gbScore", 5),
                object.optString("gbSize"), GbOpenType.fromCode(object.getInt("gbOpen")),
                object.getString("gbClick"), object.optInt("cPingDelay"),
                PingType.fromCode(object.optInt("pingType", PingType.DEFAULT_TYPE.code)),
                impressionUrls, object.optInt("iPingDelay"),
                new AdSchedule(object));
    }

}
