package unnamed;

/**
 * A record of NestedMessages that no writer fills yet; it carries no fields of its own.
 */
public final class NestedSecond extends RecordBase {
    private static final int typeId = "NestedSecond".hashCode();

    public NestedSecond() {
        super(1);
    }

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    @Override
    protected final RecordBase mergeFrom(RecordBase previous) {
        return this;
    }
}
