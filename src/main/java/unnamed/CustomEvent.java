/*
 * Event reporting type "custom_event" that keeps a name beside its source bag and data.
 */
package unnamed;

/**
 * A custom event.
 *
 */
public final class CustomEvent extends CampaignBaseEvent {
    /**
     * Package-private, so code in the same package reads the name directly.
     */
    String eventName;

    public CustomEvent(String eventName, AttributeBag source, EventData data) {
        super(source, data);
        this.eventName = eventName;
    }

    @Override
    public final String getEventType() {
        return "custom_event";
    }

}
