package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsEvent extends LogEvent
{    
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
     * Copies the entry fields at creation; origin stays null when the entry has none.
     */
    NewsEvent(EventType2 eventType, NewsArticle2 newsItem) {
        super(eventType);
        this.requestId = newsItem.entry.requestId;
        this.newsEntryId = newsItem.entry.newsEntryId;
        this.recommendType = newsItem.entry.recommendType;
        this.category = newsItem.entry.category;
        this.newsType = newsItem.newsType;
        this.hotTopicId = newsItem.entry.hotTopicId;
        this.moreId = newsItem.entry.moreId;
        this.relatedOriginalNewsEntryId = newsItem.entry.relatedOriginalNewsEntryId;
        this.infraFeedback = newsItem.entry.infraFeedback;
        this.origin = newsItem.entry.origin != null ? newsItem.entry.origin.value : null;
    }
    
    /**
     * request_id, news_entry_id and news_type are required and getString throws when one is
     * missing. The others use optString, which gives an empty string for a missing key.
     */
    protected NewsEvent(EventType2 eventType, JSONObject json) throws JSONException {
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
