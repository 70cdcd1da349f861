package unnamed;

import java.io.Serializable;

/** Describes the article whose comments are shown; serializable so it can be passed as an argument. */
public final class ArticleOperation implements Serializable {
    public final String articleId;
    /**
     * ArticleOperationPresenter compares this with the active tab's title.
     */
    public final String url;
    /**
     * The only mutable field; the fragment uses it as the page title.
     */
    public String title;
    public final String referrer;

    public ArticleOperation(final String articleId, final String url,
                            final String commentTitle, final String referrer) {
        this.articleId = articleId;
        this.url = url;
        this.title = commentTitle;
        this.referrer = referrer;
    }

}
