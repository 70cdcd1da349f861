package unnamed;

/**
 * Adds nothing to FeedArticleEvent; only its type sets it apart.
 */
public class StringHolderB extends FeedArticleEvent {
    public StringHolderB(String value) {
        super(value);
    }
}
