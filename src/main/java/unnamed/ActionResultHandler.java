package unnamed;

/**
 * Background job that runs a download manager update.
 */
public class ActionResultHandler extends GuardedJob {
    static final String TAG = ActionResultHandler.class.getSimpleName();

    @Override
    protected final JobResult doWork(JobParams params) {
        // This always reports success; the only work is refreshing the Wi-Fi state.
        DownloadListManager.updateDownloadService();
        return JobResult.SUCCESS;
    }
}
