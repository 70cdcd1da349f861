package unnamed;

/**
 * Posted when the private browsing data is to be cleared: web views drop it, and the OBML render
 * controller starts a new private session number.
 */
public final class ClearPrivateDataEvent {
}
