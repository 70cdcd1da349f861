package unnamed;

/**
 * What a scheduled job runs with: the tag it was scheduled under and the item it carries.
 */
public final class JobParams {
    private final String tag;
    private final QueuedItem item;

    public JobParams(String tag, QueuedItem item) {
        this.tag = tag;
        this.item = item;
    }

    public final String getTag() {
        return tag;
    }

    public final QueuedItem getItem() {
        return item;
    }
}
