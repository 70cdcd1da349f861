package unnamed;

/**
 * Search in the sorted part of an array.
 */
final class SortedArrays {
    private SortedArrays() {
    }

    /**
     * Index of value among the first size keys, or the bitwise complement of its insertion point.
     */
    static int binarySearch(long[] keys, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (keys[mid] < value) {
                lo = mid + 1;
            } else if (keys[mid] > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
