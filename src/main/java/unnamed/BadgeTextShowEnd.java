/*
 * Ends the show phase: marks the text as showing and clears the icon animator, which lets showText
 * run.
 */
package unnamed;

final class BadgeTextShowEnd implements Runnable
{
    final BadgeTextShow show;

    BadgeTextShowEnd(BadgeTextShow show)
    {
        this.show = show;
    }

    @Override
	public final void run()
    {
        show.controller.showingText = true;
        show.controller.inAnimator = null;
    }
}
