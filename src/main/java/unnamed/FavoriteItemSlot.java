package unnamed;

/**
 * Pairs a favorite with its index.
 */
public final class FavoriteItemSlot
{
  public final FavoriteItem item;
  public final int index;
  
  public FavoriteItemSlot(FavoriteItem paramFavoriteItem, int paramInt)
  {
    item = paramFavoriteItem;
    index = paramInt;
  }
}
