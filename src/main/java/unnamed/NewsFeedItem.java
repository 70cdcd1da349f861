package unnamed;

/**
 * An item of a news feed: its id, its type as the backend names it, and the feed it came from.
 */
public abstract class NewsFeedItem extends ItemDescriptor {
    public final String id;
    public final String type;
    public final ChannelFeed owner;

    protected NewsFeedItem(String id, String type, ChannelFeed owner) {
        this.id = id;
        this.type = type;
        this.owner = owner;
    }

    /**
     * Equal only for the exact same class with equal id and type; the feed is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && id.equals(((NewsFeedItem) obj).id)
                && type.equals(((NewsFeedItem) obj).type);
    }

    @Override
    public int hashCode() {
        return id.hashCode() + type.hashCode();
    }
}
