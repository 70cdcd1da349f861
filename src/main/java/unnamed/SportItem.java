package unnamed;

/** A sport card: its id, titles, discipline and where it shows. */
public final class SportItem extends BaseItem {
    public final int channel;
    public final String name;
    public final String subtitle;
    public final Sport sport;
    public final NewsDisplayMode mode;

    public SportItem(int cardId, String name, String subtitle, Sport sport, NewsDisplayMode mode) {
        this.channel = cardId;
        this.name = name;
        this.subtitle = subtitle;
        this.sport = sport;
        this.mode = mode;
    }
}
