package unnamed;

/**
 * Carries one ContentHubItem, set once in the constructor.
 */
public class CardEvent2 {
    public final ContentHubItem card;

    CardEvent2(ContentHubItem card) {
        this.card = card;
    }
}
