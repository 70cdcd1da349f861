/*
 * Deferred check that shows the switch snackbar only if the same tab is still current and
 * unchanged, eligible, under the cap, not obscured or loading, and the controller is not
 * suppressed.
 */
package unnamed;

final class SwitchToReaderModeCheck extends TabCheckTask
{
    final ReaderModeController controller;

    SwitchToReaderModeCheck(ReaderModeController controller, Tab tab)
    {
        super(tab);
        this.controller = controller;
    }

    @Override
    final void execute()
    {
        if(controller.currentTab != null && isSameTab(controller.currentTab) && ReaderModeController.shouldShowSwitchSnackbar(controller.currentTab) && !controller.currentTab.isObscured() && !controller.suppressed && !controller.currentTab.isLoading())
        {
            controller.snackbarManager.showSwitchSnackbar(new SwitchSnackbarListener(this));
        }
    }
}
