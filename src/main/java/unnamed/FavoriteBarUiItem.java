/*
 * Favorites-bar entry that carries only its origin and its type.
 */
package unnamed;

public final class FavoriteBarUiItem extends FavoriteBarItem
{

    public FavoriteBarUiItem(IntentOrigin intentorigin)
    {
        super(intentorigin);
    }

    @Override
    final FavoriteBarType getType()
    {
        return FavoriteBarType.SHOW_UI;
    }

    @Override
    public final boolean execute()
    {
        // Success is whatever isActionable reports for a ShowUiAction built with 3.
        return (new ShowUiAction(3)).isActionable();
    }
}
