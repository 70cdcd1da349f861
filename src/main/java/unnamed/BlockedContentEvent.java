package unnamed;

/** Content was blocked on a page: how many items. */
public final class BlockedContentEvent {
    public final int count;

    public BlockedContentEvent(int count) {
        this.count = count;
    }
}
