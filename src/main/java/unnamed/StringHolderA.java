package unnamed;

/**
 * Adds nothing to FeedArticleEvent; only its type sets it apart.
 */
public class StringHolderA extends FeedArticleEvent {
    public StringHolderA(String value) {
        super(value);
    }
}
