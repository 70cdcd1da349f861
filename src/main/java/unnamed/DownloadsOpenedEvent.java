package unnamed;

/** Posted when the downloads screen is attached. */
public final class DownloadsOpenedEvent {
}
