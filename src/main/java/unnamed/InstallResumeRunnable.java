/*
 * Posted with stage flag 4096 in onCreateView. It records a decompression failure and shows the
 * failure panel.
 */
package unnamed;

final class InstallResumeRunnable implements Runnable {
    final InstallFragment owner;
    InstallResumeRunnable(InstallFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        owner.decompressFailed = true;
        // If this runs before mWaveView is assigned, only the flag is set, and onCreateView then
        // shows the failure without animation.
        if (owner.mWaveView != null) {
            owner.showFailure(true);
        }
    }
}
