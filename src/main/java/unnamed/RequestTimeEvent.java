package unnamed;

/**
 * How long a news request took (ms), by request type and result; the feed category for refresh and
 * load-more requests (null: top news). The statistics keep one histogram per type.
 */
public final class RequestTimeEvent {
    public final RequestType group;
    public final String category;
    public final RequestResult count;
    public final long value;

    public RequestTimeEvent(RequestType group, String category, RequestResult count, long value) {
        this.group = group;
        this.category = category;
        this.count = count;
        this.value = value;
    }
}
