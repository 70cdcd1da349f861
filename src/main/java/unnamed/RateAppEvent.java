/*
 * Event type with no data; only its type carries meaning.
 */
package unnamed;

public class RateAppEvent {
    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    RateAppEvent(byte b) {
        this();
    }
    private RateAppEvent() {
    }
}
