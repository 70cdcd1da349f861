/*
 * Animator end action from runAfterAnimation; it cancels the transition, which finishes it without
 * calling onTransitionOut.
 */
package unnamed;

final class FinishTransitionTask implements Runnable
{
    final FragmentTransition owner;

    FinishTransitionTask(FragmentTransition transition)
    {
        owner = transition;
    }

    @Override
    public final void run()
    {
        owner.cancel();
    }
}
