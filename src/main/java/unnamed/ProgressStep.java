/*
 * Holds a step count and a target progress for an InstallFragment; remainingSteps is the only
 * mutable field and starts at 0.
 */
package unnamed;

final class ProgressStep
{
    final InstallFragment owner;
    final int totalSteps;
    final float targetProgress;

    int remainingSteps;

    public ProgressStep(final InstallFragment owner, final int totalSteps, final float targetProgress) {
        this.owner = owner;
        this.totalSteps = totalSteps;
        this.targetProgress = targetProgress;
    }
}
