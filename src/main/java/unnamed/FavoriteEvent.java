/*
 * Base bus event carrying the FavoriteItem it concerns, fixed at construction.
 */
package unnamed;

public abstract class FavoriteEvent {
    public final FavoriteItem item;

    public FavoriteEvent(FavoriteItem item) {
        this.item = item;
    }
}
