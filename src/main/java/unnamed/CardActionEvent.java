/*
 * Pairs a card category's importance with a Timestamp value such as OPENED or DISMISSED, for
 * posting on the event bus.
 */
package unnamed;

public class CardActionEvent {
    public final Timestamp action;
    public final CardImportance category;

    CardActionEvent(CardCategory cardCategory, Timestamp timestamp) {
        this.category = cardCategory.category;
        this.action = timestamp;
    }
}
