/*
 * Deferred task that applies the owner's current page, but only if the owner is still ready when
 * the task runs.
 */
package unnamed;

final class PagerDeferredUpdate
        implements Runnable
{
    final PagerScrollController owner;

    PagerDeferredUpdate(PagerScrollController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (owner.isReady())
        {
            owner.current.apply();
        }
    }
}
