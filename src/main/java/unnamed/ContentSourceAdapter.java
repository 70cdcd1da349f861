/*
 * Switchable holder of the currently selected feed source that hands out a cached wrapper for it.
 * onResult replaces the source and tells the SourceListener. getSource then returns the wrapper
 * for the new source, or an empty source while none is set.
 */
package unnamed;

import java.util.WeakHashMap;

final class ContentSourceAdapter
  implements SourceSwitchable, AdapterCallback
{
  private final FeedSource emptySource;
  private final ItemSourceHost host;
  private FeedSource source;
  private SourceListener listener;

  ContentSourceAdapter(ItemSourceHost paramItemSourceHost, FeedSource paramFeedSource)
  {
    this.emptySource = new EmptyFeedSource();
    this.host = paramItemSourceHost;
    this.source = paramFeedSource;
  }

  @Override
  public final void setListener(SourceListener paramSourceListener)
  {
    this.listener = paramSourceListener;
  }

  @Override
  public final void release()
  {
  }

  @Override
  public final boolean isSwitchable()
  {
    return true;
  }

  @Override
  public final FeedSource getSource()
  {
    FeedSource localFeedSource;
    if (this.source == null)
    {
      localFeedSource = this.emptySource;
    }
    else
    {
      FeedSource localSource = this.source;
      SourceWrapperCache localCache = AppServices.getSourceWrapperCache();
      // Only WrappableSource instances are accepted; any other non-null source makes getSource
      // throw IllegalArgumentException.
      if (!(localSource instanceof WrappableSource))
        throw new IllegalArgumentException();
      WrappableSource localWrappableSource = (WrappableSource)localSource;
      // one wrapper per source, cached weakly
      localFeedSource = (WrappedSource)localCache.wrappers.get(localWrappableSource);
      if (localFeedSource == null)
      {
        localFeedSource = new WrappedSource(localWrappableSource);
        ((WeakHashMap)localCache.wrappers).put(localWrappableSource, localFeedSource);
      }
    }
    return localFeedSource;
  }

  @Override
  public final void onResult(FeedSource paramFeedSource)
  {
    // Sources are compared by identity, so passing the current source again notifies nobody;
    // passing null switches getSource to the empty source.
    if (this.source != paramFeedSource)
    {
      this.source = paramFeedSource;
      if (this.listener != null)
        this.listener.onSourceChanged();
    }
  }
}
