package unnamed;

/**
 * Wraps a DataFile as a DownloadEvent and adds no behavior.
 */
final class DownloadItemModel extends DownloadEvent {

    public DownloadItemModel(final DataFile downloadItem) { super(downloadItem); }
}
