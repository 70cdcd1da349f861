/*
 * Posted by ObmlDownload.scheduleSave. It clears the flag before saving, so changes made during
 * the save can schedule another flush.
 */
package unnamed;

final class ScheduleRunner implements Runnable {
    ScheduleRunner() {
    }

    @Override
    public final void run() {
        MainThread.prepare();
        ObmlDownload.scheduled = false;
        ObmlDownload.saveDownloads();
    }
}
