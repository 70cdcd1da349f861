/*
 * Schedules a persisted "download_boot" job whose execution window ends ten minutes (600000 ms)
 * out, built through the request builder and then scheduled.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class BootDownloadTask implements Runnable {
    private final boolean anyNetwork;

    @Override
    public final void run() {
        boolean anyNetwork = this.anyNetwork;
        JobRequestBuilder builder = new JobRequestBuilder("download_boot").setExecutionWindow(1L, TimeUnit.MINUTES.toMillis(10L));
        // True lets the job run on any connected network; false restricts it to unmetered
        // networks.
        builder.networkType = anyNetwork ? NetworkType.CONNECTED : NetworkType.UNMETERED;
        builder.persisted = true;
        builder.build().schedule();
    }

    BootDownloadTask(boolean anyNetwork) {
        this.anyNetwork = anyNetwork;
    }
}
