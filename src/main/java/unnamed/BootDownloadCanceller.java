/*
 * Looks up every job tagged "download_boot" and cancels each through the shared scheduler by its
 * request id; an empty lookup cancels nothing.
 */
package unnamed;

import java.util.Set;

final class BootDownloadCanceller implements Runnable {
    static final Runnable INSTANCE = new BootDownloadCanceller();

    @Override
    public final void run() {
        Set<PendingJob> jobs = GuardedJob.findByName("download_boot");
        if (!jobs.isEmpty()) {
            for (PendingJob pending : jobs) {
                JobScheduler2.getInstance().cancel(pending.request.jobId);
            }
        }
    }

    private BootDownloadCanceller() {
    }

}
