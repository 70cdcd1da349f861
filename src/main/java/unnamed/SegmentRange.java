package unnamed;

/**
 * Bytes start (inclusive) to end (exclusive) that one transfer segment still has to fetch.
 */
final class SegmentRange {
    final long start;
    final long end;

    SegmentRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
