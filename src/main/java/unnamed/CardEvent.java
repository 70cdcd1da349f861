/*
 * Carries a card interaction for the event bus: the event type mapped from the card type, plus the
 * action.
 */
package unnamed;

public class CardEvent {
    public final EventAction action;
    public final EventType type;

    CardEvent(TimedCardType type, EventAction action) {
        this.type = type.eventType;
        this.action = action;
    }
}
