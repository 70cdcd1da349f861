package unnamed;

/**
 * Posted on EventBus2 when a registration reply reports failure.
 */
public class NoOpMarker {
    private NoOpMarker() {
    }

    NoOpMarker(byte unused) {
        this();
    }
}
