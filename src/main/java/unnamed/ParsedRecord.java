package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class ParsedRecord extends ExtendableMessage {
    private static final int typeId = "ParsedRecord".hashCode();

    public ParsedRecord() {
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
    public final ParsedRecord copyInto(ParsedRecord target, ObjectFactory objectFactory) {
        return target;
    }
}
