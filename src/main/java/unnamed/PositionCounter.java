/*
 * Tracks a merge walk: index counts matched fresh rows, skipped counts passed header rows, and
 * total() gives their sum.
 */
package unnamed;

final class PositionCounter {
    public int index;
    public int skipped;
    final FeedOwner owner;

    private PositionCounter(FeedOwner ref) {
        this.owner = ref;
    }

    PositionCounter(FeedOwner ref, byte b) {
        this(ref);
    }

    public final int total() {
        return this.index + this.skipped;
    }
}
