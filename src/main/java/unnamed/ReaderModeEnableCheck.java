/*
 * Deferred milestone check. If the controller still holds the same tab in the same state, and the
 * tab is not obscured or loading, it asks the snackbar manager to show the reader mode snackbar.
 */
package unnamed;

final class ReaderModeEnableCheck extends TabCheckTask
{
    final ReaderModeController controller;

    ReaderModeEnableCheck(ReaderModeController controller, Tab tab)
    {
        super(tab);
        this.controller = controller;
    }

    @Override
    final void execute()
    {
        if(controller.currentTab != null && isSameTab(controller.currentTab) && !controller.currentTab.isObscured() && !controller.currentTab.isLoading())
        {
            // A false return falls through to the rollback, as a failed tab check does.
            if(controller.snackbarManager.showReaderModeSnackbar(new ReaderModeSnackbarListener(controller)))
                return;
        }

        // The snackbar was not shown, so this milestone does not count
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("reader_mode_enabled_count", ReaderModeController.getEnabledCount() - 1).apply();
        
    }
}
