package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class Field41Record extends ExtendableMessage {
    private static final int typeId = "Field41Record".hashCode();

    public Field41Record() {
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
