package unnamed;

/**
 * Receives add, remove, change and move notices for single favorites.
 */
public abstract interface FavoriteListener
{
	public abstract void onFavoriteAdded(FavoriteItem favorite);

	public abstract void onFavoriteRemoved(FavoriteItem favorite);

	public abstract void onFavoriteChanged(FavoriteItem favorite);

	public abstract void onFavoriteMoved(FavoriteItem favorite);
}
