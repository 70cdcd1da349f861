/*
 * Callback for posting a comment that turns each stage into an Article and hands it to the owner's
 * listeners. onPostCreated sends a placeholder with id "FAKE" and keeps the cache key.
 * onPostSuccess uses the id and cache key from the server result. onFailure rebuilds a placeholder
 * with a fake user and the kept key. Subclasses fill in content through apply, which runs last on
 * every article built here.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

abstract class BaseTask implements PostCallback
{
    final ShareJsonBuilder  owner;
    private final String          sessionId;                                 // unique per task instance
    private String                cachedKey;

    BaseTask(ShareJsonBuilder owner)
    {
        this.owner = owner;
        // Identity hash followed by the nanosecond clock at construction. Every article this task
        // builds carries the same value.
        this.sessionId = Integer.toString(hashCode()) + Long.toString(System.nanoTime());
    }

    private Article createArticle(String id, UserInfo screenName, String cacheKey)
    {
        Article article = new Article(id, owner.params.url, owner.params.articleId, screenName, cacheKey);
        // Whole seconds, truncated from the millisecond clock.
        article.timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        article.section = "latest";
        article.sessionId = sessionId;
        // apply runs after every other field is set, so a subclass can overwrite any of them.
        apply(article);
        return article;
    }

    protected abstract void apply(Article article);

    @Override
    public final void onPostCreated(String cacheKey, UserInfo userInfo)
    {
        // Kept for onFailure.
        this.cachedKey = cacheKey;
        // The placeholder goes out through onArticleChanged. Success and failure use
        // onArticleChangedWithFlag with true or false.
        Article article = createArticle("FAKE", userInfo, cacheKey);
        for (ArticleSimpleListener listener : owner.listeners)
        {
            listener.onArticleChanged(owner.params, article);
        }
    }

    @Override
    public final void onPostSuccess(BaseResult<CommentData> result, UserInfo userInfo)
    {
        Article article = createArticle(result.data.id, userInfo, result.data.cacheKey);
        for (ArticleSimpleListener listener : owner.listeners)
        {
            listener.onArticleChangedWithFlag(owner.params, true, article);
        }
    }

    @Override
    public final void onFailure()
    {
        // If onPostCreated never ran, cachedKey is still null here.
        Article article = createArticle("FAKE", UserInfo.createFake(),
                cachedKey);
        for (ArticleSimpleListener listener : owner.listeners)
        {
            listener.onArticleChangedWithFlag(owner.params, false, article);
        }
    }
}
