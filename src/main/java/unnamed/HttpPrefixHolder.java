package unnamed;

final class HttpPrefixHolder extends LazyValue
{
  @Override
  protected final Object create()
  {
    return OspStatsProvider.resolveHandlerPackage("http://");
  }
}
