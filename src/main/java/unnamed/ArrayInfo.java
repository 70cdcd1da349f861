package unnamed;

/** The usage report's device record (OspStatsProvider.getDeviceStats): 0 the files directory when its path has a dot, 1 the OSP accounts made, 2 the network changes. */
public final class ArrayInfo extends ValueRecord {
    public ArrayInfo() {
        super(3);
    }

    /** 2: the network changes (OspStatsProvider.addNetworkEvent). */
    public java.util.List<NetworkEventRecord> getNetworkEvents() {
        if (getField(2) == null) {
            setField(2, 1, new java.util.ArrayList<NetworkEventRecord>());
        }
        return trackedList(2, this.<java.util.List<NetworkEventRecord>>getField(2));
    }

    public void setFilesDir(String path) {
        set(0, path);
    }

    public void setAccountCount(long count) {
        set(1, count);
    }
}
