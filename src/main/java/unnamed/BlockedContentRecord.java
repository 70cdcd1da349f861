package unnamed;

/** A BlockedContentEvent of the statistics session: the number of blocked items. */
public final class BlockedContentRecord extends ValueRecord {
    public BlockedContentRecord() {
        super(1);
    }

    public void set(int count) {
        set(0, count);
    }
}
