package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class Field38Record extends ExtendableMessage {
    private static final int typeId = "Field38Record".hashCode();

    public Field38Record() {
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
    public final Field38Record copyInto(Field38Record target) {
        return target;
    }
}
