/*
 * Base class of logged user events: each carries its type and a wall-clock timestamp in
 * milliseconds. fromJson maps a record's "event_type" name back to a LogEventType and dispatches
 * to the matching subclass's JSON constructor, and each of those chains to the base constructor to
 * read "ts". toJson writes the two base fields, and subclasses add theirs after calling super. The
 * timestamp is kept in milliseconds but written in whole seconds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent
{    
    public final LogEventType type;
    public final long timestampMillis;
    
    LogEvent(LogEventType eventType) {
        this.type = eventType;
        this.timestampMillis = System.currentTimeMillis();
    }
    
    protected LogEvent(LogEventType eventType, JSONObject json) throws JSONException {
        this.type = eventType;
        // "ts" holds seconds, so a stored 1500 becomes 1,500,000 ms.
        this.timestampMillis = json.getLong("ts") * 1000L;
    }
    
    /**
     * Returns null when the name matches no type, or when the type has no case here: FAVORITE and
     * CHECK_ORIGIN fall to default. A missing "event_type" throws JSONException.
     */
    public static LogEvent fromJson(JSONObject json) throws JSONException {
        final String eventName = json.getString("event_type");
        LogEventType source = null;
        LogEventType[] values;
        // Linear search by wire name with a case-sensitive match, stopping at the first hit; for
        // example "play" selects PLAYING_STOP.
        for (int length = (values = LogEventType.values()).length, i = 0; i < length; ++i) {
            final LogEventType eventType = values[i];
            if (eventType.eventName.equals(eventName)) {
                source = eventType;
                break;
            }
        }
        if (source != null) {
            switch (source) {
                case IMPRESSION: {
                    return new ImpressionEvent(json);
                }
                case CLICK: {
                    return new ClickEvent(json);
                }
                case STAY: {
                    return new StayEvent(json);
                }
                case SHARE: {
                    return new NewsShareEvent(json);
                }
                case FULLSCREEN: {
                    return new VideoFullscreenEvent(json);
                }
                case DRAG: {
                    return new DragEvent(json);
                }
                case PAUSE: {
                    return new PauseEvent(json);
                }
                case PLAYING_STOP: {
                    return new PlayingStopEvent(json);
                }
                case REFRESH: {
                    return new RefreshEvent(json);
                }
                case LOAD_MORE: {
                    return new LoadMoreEvent(json);
                }
                case LIKE: {
                    return new LikeEvent(json);
                }
                case DISLIKE: {
                    return new DislikeEvent(json);
                }
                case FEEDBACK_NOT_INTERESTED: {
                    return new NotInterestedFeedbackEvent(json);
                }
                case FEEDBACK_INAPPROPRIATE: {
                    return new InappropriateFeedbackEvent(json);
                }
                case APP_STAY: {
                    return new AppStayEvent(json);
                }
                case PUBLISHER_CLICK: {
                    return new PublisherClickEvent(json);
                }
                case PUBLISHER_FOLLOW: {
                    return new PublisherFollowEvent(json);
                }
                case PUBLISHER_UNFOLLOW: {
                    return new PublisherUnfollowEvent(json);
                }
                case PUBLISHER_IMPRESSION: {
                    return new PublisherImpressionEvent(json);
                }
                default: {
                    return null;
                }
            }
        }
        return null;
    }
    
    public void toJson(JSONObject json) throws JSONException {
        json.put("event_type", (Object)this.type.eventName);
        // Integer division drops the sub-second part: 1,234,567 ms is written as 1234 and reads
        // back as 1,234,000.
        json.put("ts", this.timestampMillis / 1000L);
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
