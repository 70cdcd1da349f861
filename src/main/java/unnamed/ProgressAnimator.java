/*
 * Creeps an InstallFragment's wave upward by 0.02 each second, never past the current target, and
 * keeps reposting itself until it reaches it.
 */
package unnamed;

final class ProgressAnimator implements Runnable {
    final InstallFragment owner;
    private float targetProgress;

    ProgressAnimator(InstallFragment owner) { this.owner = owner; }

    /**
     * Any earlier schedule is cancelled before the new target is stored. Nothing is scheduled when
     * the wave is already at or above the target, which is how a target of 0 stops the creep.
     */
    public void setTargetProgress(float progress) {
        MainThread.cancelCallbacks(this);
        targetProgress = progress;
        if (owner.mWaveView.getProgress() < targetProgress) {
            MainThread.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        final float progress = owner.mWaveView.getProgress();
        if (progress >= targetProgress) {
            return;
        }
        // Each step adds 0.02 and is clamped to the target. From 0.40 toward 0.48 it runs 0.42,
        // 0.44, 0.46 and then 0.48, after which it stops.
        final float newProgress = Math.min(targetProgress, progress + 0.02f);
        // The 850 ms animation ends before the next 1000 ms repost.
        owner.mWaveView.animateProgress(newProgress, 850, false);
        MainThread.postDelayed(this, 1000);
    }
}
