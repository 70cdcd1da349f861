package unnamed;

/**
 * The source of items that belong to no stream of a component (such as local push requests).
 */
final class NoopRequestCallback extends RequestCallback {
    NoopRequestCallback(VideoCapability owner) {
        super(owner, "", null);
    }
}
