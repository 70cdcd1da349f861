package unnamed;

/**
 * A statistics record of a few numbered values, one logged action each: set(index, value) stores
 * a value. Merging keeps the values set here and takes the other record's for the rest.
 */
abstract class ValueRecord extends RecordBase {
    private final int size;

    ValueRecord(int size) {
        super(1);
        this.size = size;
        for (int i = 0; i < size; i++) {
            setFieldWithDefault(i, 0, true, null);
        }
    }

    @Override
    protected final int getTypeId() {
        return getClass().getSimpleName().hashCode();
    }

    public final void set(int index, long value) {
        setField(index, 1, value);
    }

    public final void set(int index, int value) {
        setField(index, 1, value);
    }

    public final void set(int index, boolean value) {
        setField(index, 1, value);
    }

    public final void set(int index, String value) {
        setField(index, 1, (Object) value);
    }

    /** Stores an enum value by its position in its type. */
    protected final void set(int index, Enum<?> value) {
        setField(index, 1, value == null ? null : Integer.valueOf(value.ordinal()));
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        for (int i = 0; i < size; i++) {
            Object value = mergeValue(other.getField(i), getField(i));
            if (value != null) {
                setField(i, 1, value);
            }
        }
        return this;
    }
}
