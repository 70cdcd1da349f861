package unnamed;

/**
 * The hardware of the device in the usage report: total memory (0), CPU family (1), CPU features
 * (2), hardware info (3), total and available storage (4, 5) and the model name (6).
 */
public final class SimpleRecord extends Message2 {
    private static final int typeId = "SimpleRecord".hashCode();
    private static final int FIELDS = 7;

    public SimpleRecord() {
        super(-1);
        for (int i = 0; i < FIELDS; i++) {
            defineField(i, 0, false, null);
        }
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

    public void set(int field, long value) {
        setField(field, 1, value);
    }

    public void set(int field, int value) {
        setField(field, 1, value);
    }

    public void set(int field, String value) {
        setField(field, value == null ? 0 : 1, value);
    }

    public void setCpuFeatures(String features) {
        set(2, features);
    }

    public void setHardwareInfo(String info) {
        set(3, info);
    }

    /** Copies the set fields into other and returns it. */
    public SimpleRecord copyTo(SimpleRecord other) {
        for (int i = 0; i < FIELDS; i++) {
            if (getField(i) != null) {
                other.setField(i, 1, getField(i));
            }
        }
        return other;
    }

    @Override
    public Message2 mergeFrom(Message2 other) {
        SimpleRecord o = (SimpleRecord) other;
        for (int i = 0; i < FIELDS; i++) {
            Object value = mergeValue(o.getField(i), getField(i));
            if (value != null) {
                setField(i, 1, value);
            }
        }
        return this;
    }
}
