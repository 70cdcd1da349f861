package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class Field6Record extends ExtendableMessage {
    private static final int typeId = "Field6Record".hashCode();

    public Field6Record() {
        super(-1);
    }

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    @Override
    public final ExtendableMessage mergeFrom(ExtendableMessage source) {
        return this;
    }

    /** Copies the set fields into target and returns it; this record sets none yet. */
    public final Field6Record copyInto(Field6Record target) {
        return target;
    }
}
