/*
 * Predicate over single favorite items, used by FavoriteManager's folder searches to select leaf
 * items.
 */
package unnamed;

abstract interface FavoriteFilter
{
  public abstract boolean matches(FavoriteItem item);
}
