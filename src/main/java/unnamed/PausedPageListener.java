/*
 * When an item is deselected while its page is paused, posts a DeferredTaskEvent whose task calls
 * scheduleAction(null) on that page.
 */
package unnamed;

final class PausedPageListener implements ItemStateListener
{
    @Override
    public final void onStateChanged(final PageView view, boolean selected)
    {
        if (!selected && view.isPaused())
            EventBus.post(new DeferredTaskEvent(new Runnable()
        {

            @Override
            public final void run()
            {
                view.scheduleAction(null);
            }

        }));
    }
}
