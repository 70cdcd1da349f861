package unnamed;

/**
 * A report's static facts (RecordMessage.addStaticInfo): 0 whether the report follows an install,
 * 1 the app name and version, 2 the install campaign, 3 the screen size, 4 the device, 9 and 10
 * the OS name and version, 13 the distribution store.
 */
public final class ComplexRecord extends ValueRecord {
    public ComplexRecord() {
        super(14);
    }

    private <T> T obtain(int field, java.util.function.Supplier<T> factory) {
        if (getField(field) == null) {
            setField(field, 1, factory.get());
        }
        return getField(field);
    }

    public final void setInstall(boolean install) {
        set(0, install);
    }

    public final StringTriple addApp(TypeRegistry types) {
        return obtain(1, types::newStringTriple);
    }

    public final StringQuintet addAcquisitionData(TypeRegistry types) {
        return obtain(2, types::newStringQuintet);
    }

    public final Measurement addScreenSize(TypeRegistry types) {
        return obtain(3, types::newMeasurement);
    }

    public final ExtendedRecord addDevice(TypeRegistry types) {
        return obtain(4, types::newExtendedRecord);
    }
}
