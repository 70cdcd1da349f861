/*
 * Describes the summaries for finished, failed and unsafe downloads: the notification tag, the
 * builder group, and a plural resource. When the plural resource is 0, a fixed message resource is
 * used instead.
 */
package unnamed;

public enum DownloadNotificationKind {
    FINISHED("download_finished_notification", "Downloads finished", R.plurals.downloads_finished, 0),
    FAILED("download_failed_notification", "Downloads failed", R.plurals.downloads_failed, 0),
    UNSAFE("download_unsafe_notification", "Downloads unsafe", 0, 2131296533);

    public final String tag;
    public final String group;
    public final int pluralResId;
    public final int messageResId;

    private DownloadNotificationKind(String tag, String group, int pluralResId, int messageResId) {
        this.tag = tag;
        this.group = group;
        this.pluralResId = pluralResId;
        this.messageResId = messageResId;
    }
}
