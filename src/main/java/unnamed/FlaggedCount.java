/*
 * Immutable pair of a boolean flag and an int count.
 */
package unnamed;

public class FlaggedCount {
    public final boolean flag;
    public final int count;

    public FlaggedCount(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }
}
