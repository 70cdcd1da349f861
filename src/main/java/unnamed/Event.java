package unnamed;

/**
 * Represent event.
 */
public interface Event {
    // Get event type
    String getEventType();

    // Get event Timestamp (Sec)
    long getCreatedSeconds();

    // Get event Timestamp (Millis)
    long getCreatedMillis();

    // Get event Data
    EventData getData();
}
