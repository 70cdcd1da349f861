/*
 * Creates a new handler job for the "download_boot" tag and null for any other tag, and posts
 * boot-download scheduling to the task gate.
 */
package unnamed;

public final class DownloadJobFactory implements TaskFactory {
    @Override
    public final BackgroundJob createJob(String tag) {
        switch (tag) {
            case "download_boot":
                return new ActionResultHandler();
            default:
                return null;
        }
    }

    static void scheduleBootDownload(boolean anyNetwork) {
        AppServices.getTaskGate().post(new BootDownloadTask(anyNetwork));
    }

}
