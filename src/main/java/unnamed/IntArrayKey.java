/*
 * Map key over an int array, compared and hashed by element contents, so two distinct arrays
 * holding the same values match. The array is kept by reference, so changing it after use as a key
 * changes its hash.
 */
package unnamed;

import java.util.Arrays;

/**
 * Holds an {@code int} array
 */
public final class IntArrayKey {

    public final int[] values;
    /**
     * Not part of equals or hashCode, so keys that differ only in flags are equal.
     */
    public final int flags;

    /**
     * Create from a list of items
     *
     * @param list list
     */
    public IntArrayKey(int[] list) {
        this.values = list;
        this.flags = 0;
    }

    /**
     * variant is not stored; this constructor differs from the other only in setting flags to 8.
     */
    public IntArrayKey(int[] list, byte variant) {
        this.values = list;
        this.flags = 8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            IntArrayKey other = (IntArrayKey) obj;

            return Arrays.equals(values, other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values);
    }
}
