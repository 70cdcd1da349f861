/*
 * Immutable pair of a MediaItem and a Boolean flag. The flag is boxed, so it may be null.
 */
package unnamed;

public class FlaggedValue {
    public final MediaItem item;
    public final Boolean flag;

    public FlaggedValue(MediaItem item, Boolean flag) {
        this.item = item;
        this.flag = flag;
    }
}
