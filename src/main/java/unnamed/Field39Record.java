package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class Field39Record extends ExtendableMessage {
    private static final int typeId = "Field39Record".hashCode();

    public Field39Record() {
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
}
