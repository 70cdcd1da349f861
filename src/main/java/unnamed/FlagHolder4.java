/*
 * Immutable holder for a single boolean flag.
 */
package unnamed;

public class FlagHolder4 {
    public final boolean flag;

    public FlagHolder4(boolean flag) {
        this.flag = flag;
    }
}
