/*
 * Event reporting type "open"; its creation time comes from BaseEvent.
 */
package unnamed;

/**
 * An "open" event.
 *
 */
public final class AppOpenEvent extends BaseEvent implements Event {

    @Override
    public final String getEventType() {
        return "open";
    }
}
