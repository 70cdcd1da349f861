/*
 * Result of a favorite edit query. empty() carries no favorite and no kind; forFavorite picks
 * FAVORITE when hasPower is true, else FAVORITE_NO_EDIT.
 */
package unnamed;

public class FavoriteEditResult {
    public final boolean hasFavorite;
    public final FavoriteKind kind;

    private FavoriteEditResult(final boolean hasFavorite, final FavoriteKind kind) {
        this.hasFavorite = hasFavorite;
        this.kind = kind;
    }

    public static FavoriteEditResult empty() {
        return new FavoriteEditResult(false, null);
    }

    public static FavoriteEditResult forFavorite(final boolean hasPower) {
        return new FavoriteEditResult(true, hasPower ? FavoriteKind.FAVORITE : FavoriteKind.FAVORITE_NO_EDIT);
    }
}
