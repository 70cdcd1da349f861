/*
 * Pairs a favorite menu action with an arbitrary caller-supplied value.
 */
package unnamed;

public class TaggedAction {
    public final Object value;
    public final FavoriteMenuAction action;

    public TaggedAction(final Object value, final FavoriteMenuAction action) {
        this.value = value;
        this.action = action;
    }
}
