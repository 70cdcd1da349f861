/*
 * Holds one favorite item by a final reference set once at construction.
 */
package unnamed;

public class FavoriteHolder
{
  public final FavoriteItem item;
  
  public FavoriteHolder(FavoriteItem favoriteItem)
  {
    item = favoriteItem;
  }
}
