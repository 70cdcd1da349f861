package unnamed;

/**
 * Posted when the start page is entered; as a PageShownEvent it is the start page's becoming active.
 */
public class PageOpenedEvent extends PageShownEvent {
    /**
     * Package-private, so only this package can create it.
     */
    PageOpenedEvent() {
        super((byte) 0);
    }
}
