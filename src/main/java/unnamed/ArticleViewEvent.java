package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ArticleViewEvent {
    public final boolean fullyRead;

    public ArticleViewEvent(boolean fullyRead) {
        this.fullyRead = fullyRead;
    }
}
