/*
 * Host activity hook that UpgradeFragment calls to move past the upgrade screen.
 */
package unnamed;

public interface NextStepListener
{

    public abstract void onNextStep();
}
