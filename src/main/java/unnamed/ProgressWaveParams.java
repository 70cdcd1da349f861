/*
 * Shared state for one staged wave: how many stage runs make it up and how many have run, read and
 * advanced by ProgressWaveRunnable.
 */
package unnamed;

final class ProgressWaveParams {
    final InstallFragment owner;
    final float targetProgress;
    final int totalStages;
    /**
     * Increased by each run, never reset. startProgressWave makes a new instance for each wave.
     */
    int stagesDone;

    public ProgressWaveParams(InstallFragment owner, int totalStages, float targetProgress) {
        this.owner = owner;
        this.totalStages = totalStages;
        this.targetProgress = targetProgress;
    }
}
