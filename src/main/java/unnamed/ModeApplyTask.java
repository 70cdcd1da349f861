/*
 * A posted runnable that first clears its controller's pending task, then applies its stored soft
 * input mode to the controller's window.
 */
package unnamed;

/**
 * Task for switching input mode.
 */
final class ModeApplyTask implements Runnable
{
    public final int mode;

    final SoftInputModeController owner;

    ModeApplyTask(SoftInputModeController owner, int mode)
    {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        owner.cancelPending();
        owner.applyMode(mode);
    }
}
