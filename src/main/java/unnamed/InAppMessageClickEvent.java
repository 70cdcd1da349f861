package unnamed;

/**
 * An "in-app message click" event.
 *
 */
public final class InAppMessageClickEvent extends BaseEvent implements Event {
    // Campaign id
    String campaignId;

    // Button id
    String buttonId;

    @Override
    public final String getEventType() {
        // Built through BaseEvent's no-arg constructor, so getData returns null.
        return "iam_click";
    }
}
