package unnamed;

/**
 * Exposes a FeedSource and accepts one ResultCallback6 for source results.
 */
public abstract interface ContentSource2
{
  public abstract FeedSource getSource();

  public abstract void setCallback(ResultCallback6 paramResultCallback6);
}
