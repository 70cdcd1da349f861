/*
 * Feedback event of type FEEDBACK_INAPPROPRIATE, built from an article with reasons and origin, or
 * restored from JSON; FeedbackEvent handles every field.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class InappropriateFeedbackEvent extends FeedbackEvent {

    InappropriateFeedbackEvent(FeedArticle article, List<FeedbackTag> feedbackReasons, String origin) {
        super(LogEventType.FEEDBACK_INAPPROPRIATE, article, feedbackReasons, origin);
    }

    InappropriateFeedbackEvent(JSONObject jsonObject) throws JSONException {
        super(LogEventType.FEEDBACK_INAPPROPRIATE, jsonObject);
    }
}
