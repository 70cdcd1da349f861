package unnamed;

/**
 * Posted when a download's popup closes (DownloadPopupController.notifyStatus): the kind of media
 * the download holds.
 */
public final class DownloadStatusEvent {
    public final AddressInfo type;

    private DownloadStatusEvent(AddressInfo type) {
        this.type = type;
    }

    public static DownloadStatusEvent create(AddressInfo type) {
        return new DownloadStatusEvent(type);
    }
}
