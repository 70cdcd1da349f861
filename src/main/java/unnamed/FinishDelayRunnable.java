/*
 * Delays the end of installation by one second: run schedules a FinishInstallRunnable for the same
 * fragment 1000 ms later.
 */
package unnamed;

final class FinishDelayRunnable implements Runnable
{
    private final InstallFragment owner;

    @Override
    public final void run() {
        MainThread.postDelayed(new FinishInstallRunnable(owner), 1000L);
    }

    FinishDelayRunnable(final InstallFragment owner) {
        this.owner = owner;
    }
}
