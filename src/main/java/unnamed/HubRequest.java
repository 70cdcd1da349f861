package unnamed;

/**
 * A content hub location sent in an EXECUTE_CONTENT_HUB_REQUEST intent, with where it was clicked;
 * it opens what its action names.
 */
public final class HubRequest extends ContentLocator {
    public final ContentLocator action;
    public final RequestOrigin origin;

    public HubRequest(ContentLocator action, RequestOrigin origin) {
        this.action = action;
        this.origin = origin;
    }

    @Override
    public void applyTo(Target target) {
        action.applyTo(target);
    }
}
