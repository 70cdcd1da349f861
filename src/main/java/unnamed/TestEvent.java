/*
 * Event reporting type "test"; its creation time comes from BaseEvent.
 */
package unnamed;

/**
 * A test event.
 *
 */
public final class TestEvent extends BaseEvent implements Event {
    @Override
    public final String getEventType() {
        return "test";
    }
}
