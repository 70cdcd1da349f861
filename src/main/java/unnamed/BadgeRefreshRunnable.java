/*
 * Runnable that, when run, asks the handler's controller to relayout its badge button.
 */
package unnamed;

final class BadgeRefreshRunnable implements Runnable
{
    final BadgeEventHandler handler;

    BadgeRefreshRunnable(BadgeEventHandler handler)
    {
        this.handler = handler;
    }

    @Override
	public final void run()
    {
        handler.controller.badgeButton.relayout();
    }
}
