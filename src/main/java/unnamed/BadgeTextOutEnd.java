/*
 * End action of the label animation: frees the label animator slot, then calls showText again if
 * the stored text changed while the label animated.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.bar.badge.OmniBadgeButton;

final class BadgeTextOutEnd implements Runnable
{
    final BadgeTextController controller;

    BadgeTextOutEnd(BadgeTextController controller)
    {
        this.controller = controller;
    }


    @Override
	public final void run()
    {
        controller.outAnimator = null;

        if(!TextUtils.equals(controller.text, OmniBadgeButton.getTextView(controller.badgeButton).getText()))
            controller.showText();
    }
}
