package unnamed;

public final class AdblockListData {
    public final byte[] bytes;

    /**
     * An empty list has null bytes, so readers must check for null.
     */
    AdblockListData() {
        this.bytes = null;
    }

    AdblockListData(byte[] bytes) {
        this.bytes = bytes;
    }
}
