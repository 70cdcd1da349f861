package unnamed;

public final class ArticleActionHandler implements ResultCallback5 {
    @Override
    public final void onResult(ItemDescriptor item) {
        // Other descriptor types are ignored.
        if (item instanceof NewsArticle2) {
            NewsArticle2 article = (NewsArticle2) item;
            String articleId = article.articleId.toString();
            DeviceInfo deviceInfo = AppContext.getNewsFeedManager().getBackend().deviceInfo;
            // Like parameters carry the article id, recommendation id, emotion code and feedback
            // token into the navigation request.
            String trackingParams = FeedCardFactory.addLikeParams(articleId, article.recommendationId, article.emotion.key, article.feedbackToken).toString();
            EventBus2.post(NavigationRequest.forNewsArticle(article.publisher.id, article.title, article.url.toString(), trackingParams, article.contentType).build());
        }
    }
}
