package unnamed;

import java.util.List;

/**
 * A titled section of feed cards that the feed list shows as one nested row at its top (the
 * digest a ShowDigestRequest brings); it waits in NewsFeedComponent.pageState until taken.
 */
public class SectionData {
    public final String title;
    public final List<CityItem> cards;

    public SectionData(String title, List<CityItem> cards) {
        this.title = title;
        this.cards = cards;
    }
}
