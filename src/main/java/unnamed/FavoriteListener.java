/*
 * Callbacks for a favorite being added, removed, changed or moved; FavoriteManager stores
 * registered ones in its listeners list.
 */
package unnamed;

public abstract interface FavoriteListener
{
	public abstract void onItemAdded(FavoriteItem favorite);

	public abstract void onItemRemoved(FavoriteItem favorite);

	public abstract void onItemChanged(FavoriteItem favorite);

	public abstract void onItemMoved(FavoriteItem favorite);
}
