/*
 * Base log event for feedback on an article, adding a list of reason tags and an origin string to
 * the NewsEvent fields. It reads and writes them under "feedback_reason" and "origin", and the
 * subclasses only pick the event type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackEvent extends NewsEvent {
    /**
     * Null when the JSON had no feedback_reason array; toJson then writes no array.
     */
    public List<FeedbackTag> feedbackReasons;
    public final String origin2;

    FeedbackEvent(LogEventType eventType, FeedArticle article, List<FeedbackTag> feedbackReasons, String origin2) {
        super(eventType, article);
        this.feedbackReasons = feedbackReasons;
        this.origin2 = origin2;
    }

    /**
     * An array element that is an object is parsed by FeedbackTag.fromJson. Any other element's
     * string form, if not empty, becomes a tag with that string as the first constructor argument
     * and null for the other two. Example: [{...}, "x", ""] gives two tags.
     */
    FeedbackEvent(LogEventType eventType, JSONObject json) throws JSONException {
        super(eventType, json);
        JSONArray feedbackReasonsJson = json.optJSONArray("feedback_reason");
        if (feedbackReasonsJson != null) {
            this.feedbackReasons = new ArrayList<FeedbackTag>();
            for (int i = 0; i < feedbackReasonsJson.length(); i++) {
                JSONObject tagJson = feedbackReasonsJson.optJSONObject(i);
                if (tagJson != null) {
                    this.feedbackReasons.add(FeedbackTag.fromJson(tagJson));
                    continue;
                }
                String tagValue = feedbackReasonsJson.optString(i);
                if (!TextUtils.isEmpty(tagValue)) {
                    FeedbackTag tag = new FeedbackTag(tagValue, null, null);
                    this.feedbackReasons.add(tag);
                }
            }
        }
        // A missing origin reads as an empty string, which toJson then leaves out.
        this.origin2 = json.optString("origin");
    }

    /**
     * Each tag is written as an object with "id" and, when not empty, "value" and "content". A
     * null list writes no key, and an empty list writes [].
     */
    @Override
    public final void toJson(JSONObject json) throws JSONException {
        super.toJson(json);
        if (this.feedbackReasons != null) {
            JSONArray feedbackReasonsJson = new JSONArray();
            Iterator iterator = this.feedbackReasons.iterator();
            while (iterator.hasNext()) {
                FeedbackTag tag = (FeedbackTag) iterator.next();
                JSONObject tagJson = new JSONObject();
                tagJson.put("id", tag.id);
                if (!TextUtils.isEmpty(tag.value)) {
                    tagJson.put("value", tag.value);
                }
                if (!TextUtils.isEmpty(tag.content)) {
                    tagJson.put("content", tag.content);
                }
                feedbackReasonsJson.put(tagJson);
            }
            json.put("feedback_reason", feedbackReasonsJson);
        }
        if (!TextUtils.isEmpty(this.origin2)) {
            json.put("origin", this.origin2);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
