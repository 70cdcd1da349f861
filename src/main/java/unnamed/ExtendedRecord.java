package unnamed;

/**
 * A report's device (ComplexRecord.addDevice): 0 total memory, 1 CPU features, 2 NEON support, 3
 * the supported ABIs (comma-separated), 4 free and 5 total storage bytes, 6 the model.
 */
public final class ExtendedRecord extends ValueRecord {
    public ExtendedRecord() {
        super(7);
    }

    public final void setNeon(boolean neon) {
        set(2, neon);
    }

    public final void setAbis(java.util.List<String> abis) {
        set(3, abis == null ? null : android.text.TextUtils.join(",", abis));
    }
}
