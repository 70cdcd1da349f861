/*
 * Bus event posted by FavoriteItem.notifyStateChange, pairing the item with the flag passed in.
 */
package unnamed;

public class FavoriteStateEvent extends FavoriteEvent {
    public final boolean enabled;

    public FavoriteStateEvent(FavoriteItem item, boolean enabled) {
        super(item);
        this.enabled = enabled;
    }
}
