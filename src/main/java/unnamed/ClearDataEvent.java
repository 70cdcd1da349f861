package unnamed;

/** Posted when the browsing data was cleared. */
public final class ClearDataEvent {
}
