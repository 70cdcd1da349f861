/*
 * Handles long presses on grid items: when the pressed item is visible or is a plain non-folder
 * entry, it posts an edit result as the press starts and an empty one when the press finishes.
 */
package unnamed;

final class FavoriteClickTracker
        implements ItemPressListener
{
    private boolean reportDrag;
    final FavoritesGridViewHolder holder;

    private FavoriteClickTracker(FavoritesGridViewHolder holder)
    {
        this.holder = holder;
    }

    FavoriteClickTracker(FavoritesGridViewHolder adapter, byte ignored)
    {
        this(adapter);
    }

    @Override
    public final boolean onLongPress(FavoriteItem target)
    {
        boolean useOpera = target.isSyncable() && target.getUrl().startsWith
                ("opera://hub");
        boolean readOnly = !useOpera && !target.isFolder();
        // Kept in a field so that onFinished posts the closing result only when a start result was
        // posted.
        reportDrag = target.isVisible() || readOnly;
        if (reportDrag)
        {
            EventBus.post(FavoriteEditResult.forFavorite(readOnly));
        }
        return true;
    }

    @Override
    public final void onFinished()
    {
        if (reportDrag)
        {
            EventBus.post(FavoriteEditResult.empty());
        }
    }
}
