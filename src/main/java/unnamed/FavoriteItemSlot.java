/*
 * Pairs a favorite item with an integer position, both fixed at construction.
 */
package unnamed;

public final class FavoriteItemSlot
{
  public final FavoriteItem item;
  public final int index;
  
  public FavoriteItemSlot(FavoriteItem favorite, int position)
  {
    item = favorite;
    index = position;
  }
}
