/*
 * Base log event for actions on a publisher. It records the request id, publisher id, origin and
 * news entry id, taken from the publisher's info when built and from JSON when restored. Both
 * publisher types expose the same info fields, so both constructors fill the same values. The
 * origin is the feed page's key, or null when no page is set.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class PublisherEvent extends LogEvent {
    public final String requestId;
    public final String publisherId;
    public final String origin;
    public final String newsEntryId;

    PublisherEvent(final LogEventType type, final PublisherInfo publisher) {
        super(type);
        this.requestId = publisher.info.feedId;
        this.publisherId = publisher.id;
        this.origin = origin(publisher.info.pageType);
        this.newsEntryId = publisher.info.entryId;
    }

    PublisherEvent(final LogEventType type, final Publisher publisher) {
        super(type);
        this.requestId = publisher.info.feedId;
        this.publisherId = publisher.id;
        this.origin = origin(publisher.info.pageType);
        this.newsEntryId = publisher.info.entryId;
    }

    /** The page the publisher was shown on, as the backend names it. */
    private static String origin(final FeedPage page) {
        return page != null ? page.feedKey : null;
    }

    protected PublisherEvent(final LogEventType type, final JSONObject jsonObject) throws JSONException {
        super(type, jsonObject);
        this.requestId = jsonObject.optString("request_id");
        // publisher_id is required. origin reads as null when missing. request_id and news_entry_id
        // read as empty strings when missing.
        this.publisherId = jsonObject.getString("publisher_id");
        this.origin = jsonObject.optString("origin", null);
        this.newsEntryId = jsonObject.optString("news_entry_id");
    }

    @Override
    public void toJson(final JSONObject jsonObject) throws JSONException {
        super.toJson(jsonObject);
        if (this.requestId != null) {
            jsonObject.put("request_id", this.requestId);
        }

        jsonObject.put("publisher_id", this.publisherId);
        jsonObject.put("origin", this.origin);
        if (this.newsEntryId != null) {
            jsonObject.put("news_entry_id", this.newsEntryId);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
