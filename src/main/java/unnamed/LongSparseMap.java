package unnamed;

/**
 * Map from long keys to values in two sorted arrays. A removed entry is marked DELETED and the
 * arrays are compacted on the next put or lookup that needs it (garbage).
 */
public final class LongSparseMap<V> {
    static final Object DELETED = new Object();
    long[] keys = new long[8];
    Object[] values = new Object[8];
    int size;
    boolean garbage;

    @SuppressWarnings("unchecked")
    public V get(long key) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        return i < 0 || values[i] == DELETED ? null : (V) values[i];
    }

    public void put(long key, V value) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        if (garbage) {
            compact();
            i = ArrayUtils.binarySearch(keys, size, key);
        }
        i = ~i;
        if (size == keys.length) {
            long[] k = new long[size * 2];
            Object[] v = new Object[size * 2];
            System.arraycopy(keys, 0, k, 0, size);
            System.arraycopy(values, 0, v, 0, size);
            keys = k;
            values = v;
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
                values[n++] = values[i];
            }
        }
        for (int i = n; i < size; i++) values[i] = null;
        size = n;
        garbage = false;
    }
}
