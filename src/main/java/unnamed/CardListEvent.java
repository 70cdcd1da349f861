/*
 * Event payload holding a list of hub cards, posted by CardsController.
 */
package unnamed;

import java.util.List;

public class CardListEvent {
    public final List<ContentHubItem> cards;

    CardListEvent(List<ContentHubItem> cards) {
        this.cards = cards;
    }
}
