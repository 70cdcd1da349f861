/*
 * Midpoint of the show phase, run once the icon has shrunk to zero width: puts in the text icon,
 * fades the label in over 200 ms, starts the auto-hide timer, then grows the icon back and chains
 * BadgeTextShowEnd.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

final class BadgeTextShow implements Runnable
{
    final BadgeTextController controller;

    BadgeTextShow(BadgeTextController controller)
    {
        this.controller = controller;
    }

    @Override
	public final void run() 
    {
        OmniBadgeButton.getIconView(controller.badgeButton).setImageDrawable(controller.textIcon);
        
        // Skipped while a label animation is still running, so that animator and its timer are not
        // replaced.
        if(controller.outAnimator == null)
        {
            OmniBadgeButton.getTextView(controller.badgeButton).setText(controller.text);
            OmniBadgeButton.updateTextView(controller.badgeButton);
            OmniBadgeButton.getTextView(controller.badgeButton).setAlpha(0f);
            controller.outAnimator = OmniBadgeButton.getTextView(controller.badgeButton).animate().setInterpolator(Interpolators.STANDARD).alpha(1).setDuration(200L).withEndAction(controller.onOutEnd);
            controller.outAnimator.start();
            controller.scheduleAutoHide();
        }

        controller.animateScale(0, 1, new BadgeTextShowEnd(this));

    }
    
}
