package unnamed;

/**
 * Asks the main activity to open a content hub location: posted for a hub link in a page or a
 * hub card, and run for an EXECUTE_CONTENT_HUB_REQUEST intent.
 */
public final class FcmHolder {
    public final ContentLocator token;

    public FcmHolder(ContentLocator token) {
        this.token = token;
    }
}
