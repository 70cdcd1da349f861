package unnamed;

/**
 * A record ExtensionFactory makes for the usage report; no writer sets fields of it yet, so it is
 * written empty.
 */
public final class ConstRef extends Message2 {
    private static final int typeId = "ConstRef".hashCode();

    public ConstRef() {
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
    public ConstRef copyTo(ConstRef other) {
        return other;
    }
}
