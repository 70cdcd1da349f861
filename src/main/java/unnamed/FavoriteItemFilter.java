/*
 * Drag filter that accepts an object only when it is a FavoriteItem, so any other drag payload is
 * rejected.
 */
package unnamed;

final class FavoriteItemFilter
implements ObjectFilter<Object>
{
    final FavoritesPageController controller;

    FavoriteItemFilter(FavoritesPageController userController)
    {
        controller = userController;
    }

    @Override
    public final boolean accept(Object target)
    {
        return target instanceof FavoriteItem;
    }
}
