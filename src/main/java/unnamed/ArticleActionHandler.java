package unnamed;

public final class ArticleActionHandler implements FeedItemAction {
    @Override
    public final void onResult(ItemDescriptor item) {
        // Other descriptor types are ignored.
        if (item instanceof FeedArticle) {
            FeedArticle article = (FeedArticle) item;
            // The news host's reader page of the article carries the like count, the reader's
            // reaction and the reactions offered; the original page is the other way to open it.
            String trackingParams = FeedCardFactory.addLikeParams(article.instaUrl, article.likeCount, article.emotion.key, article.emotions).toString();
            EventBus.post(NavigationRequest.forNewsArticle(article.cardEntry.id, article.newsId, article.pageUrl.toString(), trackingParams, article.openType).build());
        }
    }
}
