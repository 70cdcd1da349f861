package unnamed;

public final class ShowMessageHandler
        implements ResultCallback5
{
  @Override
  public final void onResult(ItemDescriptor paramItemDescriptor)
  {
    // Other descriptor kinds are ignored; title and source must be non-null for toString.
    if ((paramItemDescriptor instanceof ArticleDescriptor))
    {
      ArticleDescriptor localArticleDescriptor = (ArticleDescriptor)paramItemDescriptor;
      EventBus2.post(NavigationRequest.forNewsArticle(localArticleDescriptor.articleId, null, localArticleDescriptor.title.toString(), localArticleDescriptor.source.toString(), null).build());
    }
  }
}
