package unnamed;

/**
 * A preloaded favorite of the current (partner) folder that the user can't edit; it is found by
 * its uuid, the special name a page is known by.
 */
public abstract class ReadOnlyFavorite extends FavoriteItem {
    public abstract String getUuid();

    @Override
    public final boolean isReadOnly() {
        return true;
    }
}
