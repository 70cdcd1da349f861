/*
 * Midpoint of the hide phase, run once the icon has shrunk to zero width: restores the saved
 * original icon, clears the label, then grows the icon back and chains BadgeTextHideEnd.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

final class BadgeTextHide implements Runnable
{

    final BadgeTextController controller;

    BadgeTextHide(BadgeTextController controller)
    {
        this.controller = controller;
    }

    @Override
	public final void run() 
    {
        OmniBadgeButton.getIconView(controller.badgeButton).setImageDrawable(controller.originalIcon);
        OmniBadgeButton.getTextView(controller.badgeButton).setText(null);
        OmniBadgeButton.updateTextView(controller.badgeButton);
        controller.animateScale(0, 1, new BadgeTextHideEnd(this));
    }
}
