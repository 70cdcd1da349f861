/*
 * Wraps an int array; isFlagSet needs at least four entries.
 */
package unnamed;

public final class IntArrayHolder {
    public final int[] flags;

    public IntArrayHolder(final int[] flags) {
        this.flags = flags;
    }

    public final boolean isFlagSet() {
        return flags[3] != 0;
    }
}
