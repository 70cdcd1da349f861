/*
 * Base for events about one news article. It snapshots the article's identifying and
 * recommendation fields when the event is created, from a card-feed item, a newsfeed item or a
 * news push, and restores them from a JSON record. toJson always calls put for request_id,
 * news_entry_id and news_type, and writes each other key only when it is non-null. The JSON
 * constructor reads those three keys strictly and the rest with optString. SERIALIZER wraps this
 * pair so queued events can be stored and reloaded through LogEvent.fromJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsEvent extends LogEvent
{    
    /** Reads and writes a news event as its JSON record (LogEvent.fromJson picks the subclass). */
    static final JsonCodec<NewsEvent> SERIALIZER = new JsonCodec<NewsEvent>() {
        @Override
        public NewsEvent fromJson(JSONObject json) throws JSONException {
            // The cast throws ClassCastException when the record's type maps to a non-news event
            // such as AppStayEvent, and yields null when fromJson returns null.
            return (NewsEvent) LogEvent.fromJson(json);
        }

        @Override
        public JSONObject toJson(NewsEvent event) throws JSONException {
            JSONObject json = new JSONObject();
            event.toJson(json);
            return json;
        }
    };

    public final String requestId;
    public final String newsEntryId;
    public final String recommendType;
    public final String category;
    public final String newsType;
    public final String hotTopicId;
    public final String moreId;
    public final String relatedOriginalNewsEntryId;
    public final String infraFeedback;
    public final String origin;
    
    /**
     * Copies the card entry's fields at creation; origin (the page type) stays null when it has none.
     */
    NewsEvent(LogEventType eventType, FeedArticle newsItem) {
        super(eventType);
        // The card entry must be non-null; every field is copied now, so reassigning the entry's
        // fields later does not change a queued event.
        this.requestId = newsItem.cardEntry.requestId;
        this.newsEntryId = newsItem.cardEntry.id;
        this.recommendType = newsItem.cardEntry.recommendType;
        this.category = newsItem.cardEntry.category;
        this.newsType = newsItem.type;
        this.hotTopicId = newsItem.cardEntry.hotTopic;
        this.moreId = newsItem.cardEntry.moreId;
        this.relatedOriginalNewsEntryId = newsItem.cardEntry.feedbackId;
        this.infraFeedback = newsItem.cardEntry.infraFeedback;
        this.origin = newsItem.cardEntry.pageType != null ? newsItem.cardEntry.pageType.feedKey : null;
    }
    
    /** The same, for an item of the other feed: its entry refs stand in for the card entry. */
    NewsEvent(LogEventType eventType, NewsfeedArticle newsItem) {
        super(eventType);
        this.requestId = newsItem.entry.requestId;
        this.newsEntryId = newsItem.entry.articleId;
        this.recommendType = newsItem.entry.recommendType;
        this.category = newsItem.entry.category;
        this.newsType = newsItem.type;
        this.hotTopicId = newsItem.entry.hotTopicId;
        this.moreId = newsItem.entry.moreId;
        this.relatedOriginalNewsEntryId = newsItem.entry.relatedEntryId;
        this.infraFeedback = newsItem.entry.infraFeedback;
        this.origin = newsItem.entry.pageType != null ? newsItem.entry.pageType.feedKey : null;
    }

    /**
     * A news push's event: the pushed article (the push's tracking id) was shown (IMPRESSION) or
     * opened (CLICK), from the "push" origin. Null for other pushes and other push events.
     */
    static NewsEvent fromPushEvent(RequestConfig config) {
        LogEventType type = config.requestType == Token.DISPLAY ? LogEventType.IMPRESSION
                : config.requestType == Token.OPENED ? LogEventType.CLICK : null;
        // A null or empty tag is rejected too, because it becomes newsEntryId. For example, an
        // OPENED NEWSFEED push tagged "a1" yields a CLICK for entry "a1" with origin "push".
        if (type == null || config.requestMode != PushSource.NEWSFEED || config.tag == null || config.tag.isEmpty()) {
            return null;
        }
        return new NewsEvent(type, config.tag);
    }

    /**
     * requestId and newsType are "" rather than null, so toJson still writes them and the
     * getString calls succeed on reload; the other optional fields stay null and are omitted.
     */
    private NewsEvent(LogEventType eventType, String pushedEntryId) {
        super(eventType);
        this.requestId = "";
        this.newsEntryId = pushedEntryId;
        this.recommendType = null;
        this.category = null;
        this.newsType = "";
        this.hotTopicId = null;
        this.moreId = null;
        this.relatedOriginalNewsEntryId = null;
        this.infraFeedback = null;
        this.origin = "push";
    }

    /**
     * request_id, news_entry_id and news_type must be present or JSONException is thrown. The rest
     * use optString, which yields "" for a missing key, so a field that was null when written
     * comes back as "" rather than null.
     */
    protected NewsEvent(LogEventType eventType, JSONObject json) throws JSONException {
        super(eventType, json);
        this.requestId = json.getString("request_id");
        this.newsEntryId = json.getString("news_entry_id");
        this.recommendType = json.optString("recommend_type");
        this.category = json.optString("category");
        this.newsType = json.getString("news_type");
        this.hotTopicId = json.optString("hot_topic_id");
        this.moreId = json.optString("more_id");
        this.relatedOriginalNewsEntryId = json.optString("related_original_news_entry_id");
        this.infraFeedback = json.optString("infra_feedback");
        this.origin = json.optString("origin");
    }
    
    @Override
    public void toJson(JSONObject json) throws JSONException {
        super.toJson(json);
        json.put("request_id", this.requestId);
        json.put("news_entry_id", this.newsEntryId);
        if (this.recommendType != null) {
            json.put("recommend_type", this.recommendType);
        }
        if (this.category != null) {
            json.put("category", this.category);
        }
        json.put("news_type", this.newsType);
        if (this.hotTopicId != null) {
            json.put("hot_topic_id", this.hotTopicId);
        }
        if (this.moreId != null) {
            json.put("more_id", this.moreId);
        }
        if (this.relatedOriginalNewsEntryId != null) {
            json.put("related_original_news_entry_id", this.relatedOriginalNewsEntryId);
        }
        if (this.infraFeedback != null) {
            json.put("infra_feedback", this.infraFeedback);
        }
        if (this.origin != null) {
            json.put("origin", this.origin);
        }
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
