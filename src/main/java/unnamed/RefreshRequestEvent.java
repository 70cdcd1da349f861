package unnamed;

/**
 * Posted when a refresh is requested, with where it came from.
 */
public final class RefreshRequestEvent {
    public final EntryPoint origin;

    public RefreshRequestEvent(EntryPoint origin) {
        this.origin = origin;
    }
}
