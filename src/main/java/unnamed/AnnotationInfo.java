package unnamed;

/**
 * A record of NestedMessages that no writer fills yet; it carries no fields of its own.
 */
public final class AnnotationInfo extends RecordBase {
    private static final int typeId = "AnnotationInfo".hashCode();

    public AnnotationInfo() {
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
