package unnamed;

/**
 * Placeholder entry in HubGridAdapter.displayItems. It is drawn as the add cell.
 */
final class EmptyMarker {

    private EmptyMarker() {
    }

    EmptyMarker(byte ignored) {
        this();
    }
}
