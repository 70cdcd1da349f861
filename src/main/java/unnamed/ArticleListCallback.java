package unnamed;

import java.util.List;

public final class ArticleListCallback
implements ListRequestCallback
{
    final NewsFeedManager manager;

    public ArticleListCallback(NewsFeedManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onError(BaseListRequest request)
    {
    }

    @Override
    public final void onResult(BaseListRequest request, List<CityItem> items)
    {
        // Only the first item is used, and only when it is a FeedArticle. The current
        // sessionVersion is captured now so a later session change discards the load.
        if ((!items.isEmpty()) && ((items.get(0) instanceof FeedArticle)))
        {
            FeedArticle article = (FeedArticle)items.get(0);
            article.sticky = true;
            NewsFeedManager target = this.manager;
            int version = target.sessionVersion;
            ArticleLoadCallback loadCallback = new ArticleLoadCallback(target, version, article);
            article.addCallback(loadCallback);
            new RelatedArticlesRequest(target.requester.httpClient, target.session, article).start();
        }
    }
}
