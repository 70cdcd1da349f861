/*
 * Immutable pair of ints with value equality and a matching hash.
 */
package unnamed;

public final class OverPair {
    public final int first;
    public final int second;

    private OverPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The byte is unused; it gives the public constructor a signature different from the private
     * one.
     */
    public OverPair(int first, int second, byte ignored) {
        this(first, second);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equals = true;
        if (this != other) {
            if (other != null && this.getClass() == other.getClass()) {
                final OverPair that = (OverPair) other;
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
        // Order matters: (1, 0) hashes to 31 and (0, 1) to 1.
        return 31 * this.first + this.second;
    }

}
