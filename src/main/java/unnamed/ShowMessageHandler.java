package unnamed;

public final class ShowMessageHandler
        implements FeedItemAction
{
  @Override
  public final void onResult(ItemDescriptor paramItemDescriptor)
  {
    // Other descriptor kinds are ignored; the original and news-host URLs must be non-null for toString.
    if ((paramItemDescriptor instanceof NewsfeedArticle))
    {
      NewsfeedArticle localArticleDescriptor = (NewsfeedArticle)paramItemDescriptor;
      EventBus2.post(NavigationRequest.forNewsArticle(localArticleDescriptor.entry.articleId, null, localArticleDescriptor.originalUrl.toString(), localArticleDescriptor.newsUri.toString(), null).build());
    }
  }
}
