package unnamed;

import java.util.Arrays;

/**
 * Map from long ids to values, keys kept sorted. A removal marks its slot DELETED and sets garbage;
 * the slots are compacted before the next insertion that needs room.
 */
final class IdMap<V> {
    static final Object DELETED = new Object();
    long[] keys = new long[10];
    Object[] values = new Object[10];
    int size;
    boolean garbage;

    @SuppressWarnings("unchecked")
    final V get(long key) {
        int i = SortedArrays.binarySearch(keys, size, key);
        return i < 0 || values[i] == DELETED ? null : (V) values[i];
    }

    final void put(long key, V value) {
        int i = SortedArrays.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        if (i < size && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        if (garbage && size >= keys.length) {
            compact();
            i = ~SortedArrays.binarySearch(keys, size, key);
        }
        if (size >= keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    private void compact() {
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[n] = keys[i];
                values[n] = values[i];
                n++;
            }
        }
        Arrays.fill(values, n, size, null);
        size = n;
        garbage = false;
    }
}
