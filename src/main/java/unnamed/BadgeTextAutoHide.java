/*
 * Auto-hide timer task: shrinks the icon's horizontal scale to 0 at once, then chains
 * BadgeTextHide to restore the badge.
 */
package unnamed;

final class BadgeTextAutoHide implements Runnable
{

    final BadgeTextController controller;

    BadgeTextAutoHide(BadgeTextController controller)
    {
        this.controller = controller;
    }

    @Override
	public final void run()
    {
        controller.animateScale(0L, 0f, new BadgeTextHide(controller));
    }
}
