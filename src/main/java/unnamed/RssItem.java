package unnamed;

/** An RSS card: its id, titles, the ids of the feeds it shows and where it shows. */
public final class RssItem extends BaseItem {
    public final int channel;
    public final String title;
    public final String subtitle;
    public final int[] flags;
    public final NewsDisplayMode mode;

    public RssItem(int cardId, String title, String subtitle, int[] sourceIds, NewsDisplayMode mode) {
        this.channel = cardId;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = sourceIds;
        this.mode = mode;
    }
}
