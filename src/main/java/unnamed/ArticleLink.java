package unnamed;

/** The original page of the news article a tab shows: its address and the article's title. */
public final class ArticleLink {
    public final String url;
    public final String title;

    public ArticleLink(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
