/*
 * Event that carries one string value to subscribers.
 */
package unnamed;

public class FeedArticleEvent {
    public final String value;

    FeedArticleEvent(String value) {
        this.value = value;
    }
}
