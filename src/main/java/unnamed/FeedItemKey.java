package unnamed;

/**
 * One news feed category (topic) as the pager and the settings list see it: a stable id that keys
 * its page and tracking, and a title to show.
 */
public interface FeedItemKey {

    String getId();

    String getTitle();
}
