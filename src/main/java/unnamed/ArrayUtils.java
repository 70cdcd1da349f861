package unnamed;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Index of key in the first size entries of the sorted array, or the bitwise complement of
     * where it would be inserted.
     */
    public static int binarySearch(long[] array, int size, long key) {
        int lo = 0, hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (array[mid] < key) lo = mid + 1;
            else if (array[mid] > key) hi = mid - 1;
            else return mid;
        }
        return ~lo;
    }
}
