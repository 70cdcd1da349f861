package unnamed;

/**
 * A nested record of the usage report (RecordMessage); no writer sets fields of it yet, so it is
 * written empty.
 */
public final class HeaderValue extends ExtendableMessage {
    private static final int typeId = "HeaderValue".hashCode();

    public HeaderValue() {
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
