package unnamed;

public final class AdblockListData {
    public final byte[] bytes;
    /** The list's rules (FilterListReader); null for an empty list. */
    final CompositeFilter filter;

    /**
     * An empty list has null bytes, so readers must check for null.
     */
    AdblockListData() {
        this.bytes = null;
        this.filter = null;
    }

    AdblockListData(byte[] bytes) throws java.io.IOException {
        this.bytes = bytes;
        this.filter = FilterListReader.read(bytes);
    }
}
