package unnamed;

/** Posted when the download location panel is closed with its cancel option. */
public final class DownloadLocationEvent {
}
