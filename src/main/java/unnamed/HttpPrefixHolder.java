package unnamed;

final class HttpPrefixHolder extends LazyValue
{
  @Override
  protected final Object compute()
  {
    return OspManager2.resolveHandlerPackage("http://");
  }
}
