package unnamed;

/**
 * Posted when the start page is left.
 */
public class PageClosedEvent {
    PageClosedEvent() {
    }
}
