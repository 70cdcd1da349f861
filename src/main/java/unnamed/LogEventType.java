/*
 * Lists the loggable event types, each paired with the name written to and matched from a record's
 * "event_type" field. Several wire names differ from the constant, such as PLAYING_STOP as "play"
 * and FEEDBACK_INAPPROPRIATE as "report".
 */
package unnamed;

public enum LogEventType
{    
    IMPRESSION("impression"), 
    CLICK("click"), 
    STAY("stay"), 
    FAVORITE("favorite"), 
    SHARE("share"), 
    CHECK_ORIGIN("check_origin"), 
    LIKE("like"), 
    DISLIKE("dislike"), 
    REFRESH("refresh"), 
    LOAD_MORE("load_more"), 
    PLAYING_STOP("play"), 
    PAUSE("pause"), 
    DRAG("drag"), 
    FULLSCREEN("full_screen"), 
    APP_STAY("app_stay"), 
    FEEDBACK_NOT_INTERESTED("not_interested"), 
    FEEDBACK_INAPPROPRIATE("report"), 
    PUBLISHER_IMPRESSION("publisher_impression"), 
    PUBLISHER_CLICK("publisher_click"), 
    PUBLISHER_FOLLOW("publisher_follow"), 
    PUBLISHER_UNFOLLOW("publisher_unfollow");
    
    public final String eventName;
    
    private LogEventType(String eventName) {
        this.eventName = eventName;
    }
}
