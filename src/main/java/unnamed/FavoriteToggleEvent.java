/*
 * Event carrying a single boolean flag, fixed at construction.
 */
package unnamed;

public class FavoriteToggleEvent {
    public final boolean flag;

    public FavoriteToggleEvent(boolean flag) {
        this.flag = flag;
    }
}
