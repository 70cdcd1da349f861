/*
 * Delayed task that refreshes the badge text only while the button still shows the AdBlockingOn
 * badge type.
 */
package unnamed;

final class ReaderModeDelayedUpdate extends DelayedTask
{
    final ReaderModeController controller;

    ReaderModeDelayedUpdate(ReaderModeController controller)
    {
        this.controller = controller;
    }

    @Override
    protected final void run()
    {
        if(controller.badgeButton.badgeType == BadgeType.AdBlockingOn)
            controller.badgeButton.refreshBadgeText();
    }
}
