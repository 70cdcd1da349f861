/*
 * Waits for a related-articles load on a FeedArticle. If the manager's session has not changed and
 * the article has children, it makes that article the manager's current article and tells the
 * ready listener.
 */
package unnamed;

final class ArticleLoadCallback
implements ArticleCallback
{
    final NewsFeedManager manager;
    /**
     * Holds the manager's sessionVersion from when the load began. onLoaded compares it with the
     * live value.
     */
    final int version;
    final FeedArticle article;

    ArticleLoadCallback(NewsFeedManager manager, int version, FeedArticle article)
    {
        this.manager = manager;
        this.version = version;
        this.article = article;
    }

    // Publishes the article only if the session has not changed since it was requested.
    @Override
    public final void onLoaded()
    {
        // A null children list is handled like an empty one: the article is not published and no
        // listener is called.
        if ((this.manager.sessionVersion == this.version) && (this.article.getChildren() != null))
        {
            boolean empty = this.article.getChildren().isEmpty();
            if (!empty)
            {
                this.manager.currentArticle = this.article;
                if (this.manager.articleReadyListener != null)
                    this.manager.articleReadyListener.onArticleReady();
            }
        }
    }

    @Override
    public final void onFailed()
    {
    }
}
