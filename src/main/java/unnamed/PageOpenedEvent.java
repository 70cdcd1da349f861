package unnamed;

/**
 * Posted when the start page is entered.
 */
public class PageOpenedEvent {
    /**
     * Package-private, so only this package can create it.
     */
    PageOpenedEvent() {
    }
}
