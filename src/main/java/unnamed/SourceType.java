package unnamed;

/**
 * Where the older player's media comes from, numbered from 1 (FragmentBuilder's sourceType): a
 * local file or a stream.
 */
final class SourceType {
    static final int FILE = 1;
    static final int STREAM = 2;

    private SourceType() {
    }

    static int[] all() {
        return new int[] {FILE, STREAM};
    }
}
