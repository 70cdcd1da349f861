package unnamed;

final class HttpsPrefixHolder extends LazyValue
{
  @Override
  protected final Object compute()
  {
    return OspManager2.resolveHandlerPackage("https://");
  }
}
