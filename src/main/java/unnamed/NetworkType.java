package unnamed;

/**
 * The network a job request waits for.
 */
public enum NetworkType {
    CONNECTED,
    UNMETERED
}
