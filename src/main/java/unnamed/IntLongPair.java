package unnamed;

/**
 * Immutable pair of a count and a size in bytes.
 */
public class IntLongPair {
    public final int count;
    public final long sizeBytes;

    public IntLongPair(int count, long sizeBytes) {
        this.count = count;
        this.sizeBytes = sizeBytes;
    }
}
