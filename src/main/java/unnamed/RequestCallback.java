package unnamed;

/**
 * A news stream: the main feed ("newsfeed") or one category's feed ("newsfeed" and the category
 * id). Its items remember it as their source, and StreamCache stores them under its id.
 */
public class RequestCallback extends StreamKey {
    public final String id;
    public final FeedCategory category;

    public RequestCallback(VideoCapability owner, String id, FeedCategory category) {
        super(owner, id);
        this.id = id;
        this.category = category;
    }
}
