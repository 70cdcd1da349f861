package unnamed;

/**
 * A record ExtensionFactory makes for the usage report; no writer sets fields of it yet, so it is
 * written empty.
 */
public final class HandleRef extends Message2 {
    private static final int typeId = "HandleRef".hashCode();

    public HandleRef() {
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

    /** Copies the set fields into other and returns it; this record sets none yet. */
    public HandleRef copyTo(HandleRef other) {
        return other;
    }
}
