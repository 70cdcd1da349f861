package unnamed;

public final class ShowMessageHandler
        implements FeedItemAction
{
  @Override
  public final void onResult(ItemDescriptor descriptor)
  {
    // Other descriptor kinds are ignored; the original and news-host URLs must be non-null for toString.
    if ((descriptor instanceof NewsfeedArticle))
    {
      NewsfeedArticle article = (NewsfeedArticle)descriptor;
      EventBus.post(NavigationRequest.forNewsArticle(article.entry.articleId, null, article.originalUrl.toString(), article.newsUri.toString(), null).build());
    }
  }
}
