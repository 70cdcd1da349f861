package unnamed;

/**
 * Posted on EventBus when a registration reply reports failure.
 */
public class NoOpMarker {
    private NoOpMarker() {
    }

    NoOpMarker(byte unused) {
        this();
    }
}
