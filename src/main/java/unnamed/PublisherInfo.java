package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news publisher. Publishers are equal when their ids are.
 */
public final class PublisherInfo {
    public final String id;
    public final String name;
    public final String logo;
    public final String description;
    public final String reason;
    /** When the publisher last posted, in milliseconds. */
    public final long lastUpdated;
    public final int subscribers;
    public final int posts;
    /** Filled in by whoever shows or loads the publisher (request id, entry, page, follow state). */
    public final PublisherExtra info = new PublisherExtra();

    public PublisherInfo(String id, String name, String logo, String description, String reason,
            long lastUpdated, int subscribers, int posts) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.description = description;
        this.reason = reason;
        this.lastUpdated = lastUpdated;
        this.subscribers = subscribers;
        this.posts = posts;
    }

    /** Reads a publisher as the backend sends it (the same keys Publisher.parse reads). */
    public static PublisherInfo fromJson(JSONObject json) throws JSONException {
        return new PublisherInfo(json.getString("publisher_id"), json.getString("publisher_name"),
                json.getString("publisher_logo"), json.optString("description"), json.optString("reason"),
                json.optLong("lastupdate_time"), json.optInt("subscribers"), json.optInt("posts"));
    }

    public static PublisherInfo copy(PublisherInfo publisher) {
        PublisherInfo copy = new PublisherInfo(publisher.id, publisher.name, publisher.logo, publisher.description,
                publisher.reason, publisher.lastUpdated, publisher.subscribers, publisher.posts);
        copy.info.feedId = publisher.info.feedId;
        copy.info.entryId = publisher.info.entryId;
        copy.info.pageType = publisher.info.pageType;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PublisherInfo && id.equals(((PublisherInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
