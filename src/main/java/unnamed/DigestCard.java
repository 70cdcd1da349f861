package unnamed;

import java.util.List;

import org.json.JSONException;

/**
 * The section a show-digest push brings: its title over the cards parsed from its article JSON
 * (a news list response body), built like a news list response's cards.
 */
public final class DigestCard extends SectionData {

    public DigestCard(String title, List<CityItem> cards) {
        super(title, cards);
    }

    /** Null when the news host is not known yet, the JSON does not parse or gives no card. */
    public static DigestCard build(ShowDigestRequest request, RequestCallback callback,
                                   HostConfigResult page, int flags) {
        if (page == null) {
            return null;
        }
        try {
            FeedCardFactory factory = new FeedCardFactory(new HostConfig(page, flags, null), callback);
            List<CityItem> cards = factory.buildCards(NewsResponse.parse(request.articlesJson), null);
            return cards.isEmpty() ? null : new DigestCard(request.title, cards);
        } catch (JSONException e) {
            return null;
        }
    }
}
