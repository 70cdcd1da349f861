/*
 * Builds LayoutSizes for a feed source from the shared cache and event source. It attaches a
 * BusPostingLoadCallback, so the result's load callbacks post a ReloadEvent.
 */
package unnamed;

final class FeedResourceLoader
  implements ResourceLoader
{
  private final ContentCache cache;
  private final EventSource eventSource;

  FeedResourceLoader(ContentCache paramContentCache, EventSource paramEventSource)
  {
    this.cache = paramContentCache;
    this.eventSource = paramEventSource;
  }

  @Override
  public final LayoutSizes load(FeedSource paramFeedSource)
  {
    // The one-argument form passes false for the last LayoutSizes flag.
    return load(paramFeedSource, false);
  }

  @Override
  public final LayoutSizes load(FeedSource paramFeedSource, boolean paramBoolean)
  {
    LayoutSizes localLayoutSizes = new LayoutSizes(paramFeedSource, this.cache, this.eventSource, true, paramBoolean);
    BusPostingLoadCallback localBusPostingLoadCallback = new BusPostingLoadCallback((byte)0);
    localLayoutSizes.callbacks.add(localBusPostingLoadCallback);
    return localLayoutSizes;
  }
}
