package unnamed;

/** The usage report's device record (OspManager2.getDeviceStats): 0 the files directory when its path has a dot, 1 the OSP accounts made. */
public final class ArrayInfo extends ValueRecord {
    public ArrayInfo() {
        super(2);
    }

    public void setFilesDir(String path) {
        set(0, path);
    }

    public void setAccountCount(long count) {
        set(1, count);
    }
}
