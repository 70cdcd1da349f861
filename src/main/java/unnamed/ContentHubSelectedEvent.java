/*
 * Event payload carrying a single ContentHubItem card.
 */
package unnamed;

public class ContentHubSelectedEvent {
    public final ContentHubItem card;

    ContentHubSelectedEvent(ContentHubItem card) {
        this.card = card;
    }
}
