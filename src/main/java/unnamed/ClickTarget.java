package unnamed;

/**
 * What a download notification's click leads to; DownloadNotifier puts its value in the
 * intent's click-target extra.
 */
public enum ClickTarget {
    SHOW_DOWNLOADS(0),
    DOWNLOAD_ANYWAY(1),
    SETTINGS(2);

    public final int value;

    ClickTarget(int value) {
        this.value = value;
    }
}
