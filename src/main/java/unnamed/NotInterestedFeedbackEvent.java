/*
 * Feedback event of type FEEDBACK_NOT_INTERESTED, built from an article with reasons and origin,
 * or restored from JSON; FeedbackEvent handles every field.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class NotInterestedFeedbackEvent extends FeedbackEvent {

    NotInterestedFeedbackEvent(FeedArticle article, List<FeedbackTag> feedbackReasons, String origin) {
        super(LogEventType.FEEDBACK_NOT_INTERESTED, article, feedbackReasons, origin);
    }

    NotInterestedFeedbackEvent(JSONObject jsonObject) throws JSONException {
        super(LogEventType.FEEDBACK_NOT_INTERESTED, jsonObject);
    }
}
