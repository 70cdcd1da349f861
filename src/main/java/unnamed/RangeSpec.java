package unnamed;

public class RangeSpec {
    public final int count;
    public final boolean enabled;
    public final int size;
    public final long timeoutMillis;
    public final int mode;

    /**
     * Short forms default to PushLayoutMode.DEFAULT_SIZE, enabled true and timeout 0. Note that
     * count is the second argument here but the third in the full form.
     */
    public RangeSpec(int mode, int count) {
        this(mode, PushLayoutMode.DEFAULT_SIZE, count, true, 0);
    }

    public RangeSpec(int mode, int size, int count, boolean enabled) {
        this(mode, size, count, enabled, 0);
    }

    public RangeSpec(int mode, int size, int count, boolean enabled, long timeoutMillis) {
        this.mode = mode;
        this.size = size;
        this.count = count;
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
    }

    public RangeSpec(int mode, int count, long timeoutMillis) {
        this(mode, PushLayoutMode.DEFAULT_SIZE, count, true, timeoutMillis);
    }
}
