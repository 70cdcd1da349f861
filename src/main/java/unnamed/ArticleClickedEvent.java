package unnamed;

/**
 * Posted the first time a feed article is clicked, with the article's type.
 */
public final class ArticleClickedEvent {
    public final String articleType;

    public ArticleClickedEvent(String articleType) {
        this.articleType = articleType;
    }
}
