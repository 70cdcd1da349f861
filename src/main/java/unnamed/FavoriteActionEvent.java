/*
 * Bus event pairing a menu action with its target; FavoriteEventHandler.onFavoriteAction handles
 * it.
 */
package unnamed;

public class FavoriteActionEvent {
    public final Object payload;
    public final FavoriteMenuAction action;

    public FavoriteActionEvent(Object payload, FavoriteMenuAction action) {
        this.payload = payload;
        this.action = action;
    }
}
