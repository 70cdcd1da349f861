/*
 * Immutable pair of ints with value equality, so two pairs with the same numbers compare equal and
 * hash alike.
 */
package unnamed;

public final class BallPair {
    public final int first;
    public final int second;

    private BallPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The byte argument is never read; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public BallPair(int first, int second, byte ignored) {
        this(first, second);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equals = true;
        if (this != other) {
            if (other != null && this.getClass() == other.getClass()) {
                final BallPair that = (BallPair) other;
                if (this.first != that.first || this.second != that.second) {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, e.g. (2, 5) gives 31*2+5 = 67.
        return 31 * this.first + this.second;
    }
}
