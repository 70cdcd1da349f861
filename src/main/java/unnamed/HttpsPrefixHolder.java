package unnamed;

final class HttpsPrefixHolder extends LazyValue
{
  @Override
  protected final Object create()
  {
    return OspStatsProvider.resolveHandlerPackage("https://");
  }
}
