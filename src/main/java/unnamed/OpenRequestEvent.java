package unnamed;

/**
 * Asks the main activity to open a navigation request.
 */
public final class OpenRequestEvent {
    public final NavigationRequest request;

    public OpenRequestEvent(NavigationRequest request) {
        this.request = request;
    }
}
