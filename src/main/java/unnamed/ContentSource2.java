package unnamed;

/**
 * Exposes a FeedSource and accepts one AdapterCallback for source results.
 */
public abstract interface ContentSource2
{
  public abstract FeedSource getSource();

  public abstract void setCallback(AdapterCallback callback);
}
