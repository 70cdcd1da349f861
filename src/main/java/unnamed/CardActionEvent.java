package unnamed;

public class CardActionEvent {
    public final Timestamp action;
    public final Level2 category;

    /**
     * Records the category's level together with whether the card was opened or dismissed.
     */
    CardActionEvent(CardCategory cardCategory, Timestamp timestamp) {
        this.category = cardCategory.category;
        this.action = timestamp;
    }
}
