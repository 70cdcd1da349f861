/*
 * Timer task that holds its presenter weakly, so a pending run doesn't keep it alive. When run, it
 * clears timerScheduled and then calls checkTimeout(false).
 */
package unnamed;

import java.lang.ref.WeakReference;

final class TimeoutTask
        implements Runnable
{
    private final WeakReference<FeedPresenter> ref;

    TimeoutTask(WeakReference<FeedPresenter> weakreference)
    {
        ref = weakreference;
    }

    @Override
    public final void run()
    {
        if(ref.get() != null) {
            ((FeedPresenter)ref.get()).timerScheduled = false;
            ((FeedPresenter)ref.get()).checkTimeout(false);
        }
    }
}
