package unnamed;

/**
 * A record ExtensionFactory makes for the usage report; no writer sets fields of it yet, so it is
 * written empty.
 */
public final class RecordU extends Message2 {
    private static final int typeId = "RecordU".hashCode();

    public RecordU() {
        super(-1);
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

    @Override
    public Message2 mergeFrom(Message2 other) {
        return this;
    }
}
