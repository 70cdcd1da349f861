/*
 * Names the feed surfaces; each constant carries a fixed feedKey string, for example TOP_PAGE has
 * "home_feed" and CATEGORY_PAGE has "channel_feed".
 */
package unnamed;

public enum FeedPage {
    TOP_PAGE("home_feed"),
    CATEGORY_PAGE("channel_feed"),
    RELATED("related"),
    VIDEO_DETAIL_PAGE("video_detail"),
    VIDEO_PUBLISHER_DETAIL_PAGE("publisher_detail"),
    FOLLOWING_VIDEOS_PAGE("subscribed_videos"),
    VIDEO_THEATER_PAGE("video_theater"),
    PUBLISHER_RECOMMENDATION_PAGE("publisher_recommendation"),
    FOLLOWING_PUBLISHERS_PAGE("following_publishers"),
    PUBLISHERS_BAR("publishers_bar"),
    NATIVE("native"),
    WEB_PAGE("web_page");

    public final String feedKey;

    FeedPage(String feedKey) {
        this.feedKey = feedKey;
    }
}
