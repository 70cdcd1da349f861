package unnamed;

/**
 * The outcome of one ad-dot ping: the entry that was sent and whether the server acknowledged it.
 */
final class DotResult {
    final AdDotEntry item;
    final boolean reported;

    DotResult(AdDotEntry item, boolean reported) {
        this.item = item;
        this.reported = reported;
    }
}
