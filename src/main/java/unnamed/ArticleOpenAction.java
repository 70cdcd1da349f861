/*
 * Turns a tapped feed entry into a share request. For a NewsfeedArticle it builds a share id from
 * the article, request, reaction and category ids. It then builds share intent params from the
 * publisher, title, URL, that id, the optional share URL and the source tag, and posts them to the
 * main thread through EventBus. Any other entry type is ignored.
 */
package unnamed;

public final class ArticleOpenAction implements FeedItemAction {
    @Override
    public final void onResult(FeedEntry article) {
        if (!(article instanceof NewsfeedArticle)) return;

        final NewsfeedArticle newsItem = (NewsfeedArticle) article;

        final String newsId = newsItem.articleId.toString();
        NewsFeedPrefs newsFeedPrefs = AppServices.getChannelsManager().getBackend().prefs;
        String shareId = NewsIdFactory.create(newsId, newsItem.requestId,
                newsItem.reaction.value, newsItem.categoryId).toString();

        final IntentParams params = ShareManager.createIntent(newsItem.publisher.name,
                newsItem.title, newsItem.url.toString(), shareId,
                (newsItem.shareUrl != null) ? newsItem.shareUrl.toString() : null,
                newsItem.sourceTag).build();

        EventBus.postToMainThread(params);
    }
}
