package unnamed;

/**
 * Immutable pair of two ints.
 */
public class IntPair2 {
    public final int first;
    public final int second;

    public IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
