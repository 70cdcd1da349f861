package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ArticleCountEvent {
    public final int count;

    public ArticleCountEvent(int count) {
        this.count = count;
    }
}
