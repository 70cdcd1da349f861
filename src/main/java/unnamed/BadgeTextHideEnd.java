/*
 * Ends the hide phase: clears the icon animator and the showing flag, and marks a text cycle as
 * completed.
 */
package unnamed;

final class BadgeTextHideEnd implements Runnable
{
    final BadgeTextHide hide;

    BadgeTextHideEnd(BadgeTextHide hide)
    {
        this.hide = hide;
    }

    @Override
	public final void run()
    {
        hide.controller.showingText = false;
        hide.controller.inAnimator = null;
        hide.controller.textShown = true;
    }
}
