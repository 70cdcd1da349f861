package unnamed;

/**
 * Wraps a DownloadItem as a DownloadEvent and adds no behavior.
 */
final class DownloadItemModel extends DownloadEvent {

    public DownloadItemModel(final DownloadItem downloadItem) { super(downloadItem); }
}
