/*
 * Describes a news publisher parsed from JSON, equal and hashed by publisher id. Its mutable info
 * object is filled in by the items that show the publisher: page type, feed id and entry id. copy
 * builds a new publisher that carries over only part of that info.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Publisher {
    public final String description;
    public final String id;
    /**
     * Each instance gets its own info object; the reference is final, but its fields are changed
     * in place by every item built with this publisher.
     */
    public final PublisherExtra info = new PublisherExtra();
    public final String logoUrl;
    public final long lastUpdateTime;
    public final String name;
    public final int postCount;
    public final String reason;
    public final int subscriberCount;

    public Publisher(String id, String publisherName, String logoUrl, String description, String reason, long lastUpdateTime, int subscriberCount, int postCount, String infraFeedback) {
        this.id = id;
        this.name = publisherName;
        this.logoUrl = logoUrl;
        this.description = description;
        this.reason = reason;
        this.lastUpdateTime = lastUpdateTime;
        this.subscriberCount = subscriberCount;
        this.postCount = postCount;
        // A null infraFeedback leaves the info's default untouched.
        if (infraFeedback != null) {
            this.info.infraFeedback = infraFeedback;
        }
    }

    /**
     * publisher_id, publisher_name and publisher_logo must be present and non-empty, or a
     * JSONException is thrown; optional text that is absent or empty becomes null, and absent
     * numbers become 0.
     */
    public static Publisher parse(JSONObject json) throws JSONException {
        String id = json.getString("publisher_id");
        if (TextUtils.isEmpty(id)) {
            throw new JSONException("no publisher id");
        }
        String name = json.getString("publisher_name");
        if (TextUtils.isEmpty(name)) {
            throw new JSONException("no publisher name");
        }
        String logoUrl = json.getString("publisher_logo");
        if (TextUtils.isEmpty(logoUrl)) {
            throw new JSONException("no logo url");
        }
        String description = json.optString("description");
        if (TextUtils.isEmpty(description)) {
            description = null;
        }
        String reason = json.optString("reason");
        if (TextUtils.isEmpty(reason)) {
            reason = null;
        }
        String infraFeedback = json.optString("infra_feedback");
        if (TextUtils.isEmpty(infraFeedback)) {
            infraFeedback = null;
        }
        long lastUpdateTime = json.optLong("lastupdate_time");
        int subscriberCount = json.optInt("subscribers");
        int postCount = json.optInt("posts");
        return new Publisher(id, name, logoUrl, description, reason, lastUpdateTime, subscriberCount, postCount, infraFeedback);
    }

    /**
     * Returns a new publisher with a fresh info. copyInfo false leaves that info at its defaults;
     * true carries over only a non-null feed id and infra feedback, never the page type or entry
     * id.
     */
    public static Publisher copy(Publisher source, boolean copyInfo) {
        // Passes null infraFeedback so the copy gets it only through copyInfo.
        Publisher publisher = new Publisher(source.id, source.name, source.logoUrl, source.description, source.reason, source.lastUpdateTime, source.subscriberCount, source.postCount, null);
        if (copyInfo) {
            String feedId = source.info.feedId;
            if (feedId != null) {
                publisher.info.feedId = feedId;
            }
            String infraFeedback = source.info.infraFeedback;
            if (infraFeedback != null) {
                publisher.info.infraFeedback = infraFeedback;
            }
        }
        return publisher;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof Publisher) && ((Publisher) other).id.equals(this.id);
    }

    @Override
    public final String toString() {
        // String concatenation prints a null page key as "null", so id "p1" with no page type
        // gives "p1null".
        FeedPage pageType = this.info.pageType;
        return this.id + (pageType != null ? pageType.feedKey : null);
    }
}
