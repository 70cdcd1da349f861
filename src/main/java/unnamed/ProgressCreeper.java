/*
 * Creeps the install wave's progress toward a target: every second it animates up by at most 0.02
 * over 850 ms and reposts itself until the target is reached.
 */
package unnamed;

final class ProgressCreeper implements Runnable
{
    private float targetProgress;
    final InstallFragment owner;

    @Override
    public final void run() {
        final float currentProgress = owner.waveView.getProgress();
        if (currentProgress < this.targetProgress) {
            // Capped at the target, e.g. from 0.50 toward 0.55 the steps are 0.52, 0.54, then
            // 0.55.
            owner.waveView.animateProgress(Math.min(targetProgress, currentProgress + 0.02f), 850, false);
            MainThread.postDelayed(this, 1000L);
        }
    }

    public final void setTarget(final float targetProgress) {
        // Cancelling first leaves at most one pending callback, so repeated setTarget calls don't
        // stack.
        MainThread.cancelCallbacks(this);
        this.targetProgress = targetProgress;
        if (owner.waveView.getProgress() < this.targetProgress) {
            MainThread.postDelayed(this, 1000L);
        }
    }

    private ProgressCreeper(final InstallFragment owner) {
        this.owner = owner;
    }

    ProgressCreeper(final InstallFragment installFragment, final byte b) {
        this(installFragment);
    }
}
