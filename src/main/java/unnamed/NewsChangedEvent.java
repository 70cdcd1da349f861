/*
 * Carries the article whose reaction state has just changed, as posted by setReaction.
 */
package unnamed;

public class NewsChangedEvent {
    public final NewsfeedArticle item;

    public NewsChangedEvent(NewsfeedArticle item) {
        this.item = item;
    }
}
