/*
 * One stage step of a staged wave. Each run moves the wave an equal share of the remaining gap
 * toward the target, and the last run lands on it exactly.
 */
package unnamed;

import com.opera.android.custom_views.WaveView;

final class ProgressWaveRunnable implements Runnable {
    final InstallFragment owner;
    final ProgressWaveParams params;
    ProgressWaveRunnable(InstallFragment owner, ProgressWaveParams params) { this.owner = owner; this.params = params; }
    @Override
    public void run() {
        WaveView view = owner.mWaveView;
        float progress;
        // Stages left, counting this one. It is read before the counter advances.
        int totalStages = params.totalStages - params.stagesDone;
        params.stagesDone++;
        // The last stage sets the target directly, so rounding leaves no gap.
        if (totalStages == 1) {
            progress = params.targetProgress;
        } else {
            float currentProgress = params.owner.mWaveView.getProgress();
            // Splits the remaining gap evenly. With three stages from 0.2 to 0.5, the runs give
            // 0.3, then 0.4, then 0.5 when each starts from the previous level.
            progress = currentProgress + (params.targetProgress - currentProgress) / totalStages;
        }
        view.animateProgress(progress, InstallFragment.PROGRESS_WAVE_DURATION_MS, false);
    }
}
