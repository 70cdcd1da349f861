/*
 * Stateless event, so only its type distinguishes it on a bus.
 */
package unnamed;

public class FavoriteSyncEvent {
    public FavoriteSyncEvent() {
    }
}
