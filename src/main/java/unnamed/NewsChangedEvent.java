package unnamed;

/**
 * Posted on the event bus when an item's reaction changes.
 */
public class NewsChangedEvent {
    public final NewsItem2 item;

    public NewsChangedEvent(NewsItem2 item) {
        this.item = item;
    }
}
