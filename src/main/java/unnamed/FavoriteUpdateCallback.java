/*
 * FavoriteManager notifies these each time an update begins.
 */
package unnamed;

public abstract interface FavoriteUpdateCallback
{
  public abstract void onUpdated();
}
