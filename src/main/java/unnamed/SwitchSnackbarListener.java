/*
 * Callbacks for the snackbar shown by SwitchToReaderModeCheck: finishing increments the count that
 * shouldShowSwitchSnackbar caps, and each value is posted as a Size2 with that count.
 */
package unnamed;

final class SwitchSnackbarListener implements ProgressListener7
{
    final SwitchToReaderModeCheck check;

    SwitchSnackbarListener(SwitchToReaderModeCheck check)
    {
        this.check = check;
    }

    @Override
    public final void onFinish()
    {
        int count = ReaderModeController.getSwitchSnackbarCount();
        count++;

        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("switch_to_reader_mode_snackbar_show_count", count).apply();
    }

    @Override
    public final void onProgress(int n)
    {
        if(n == SwitchSnackbarActions.POSITIVE)
        {
            // The tab is checked for eligibility again, since it may have changed while the
            // snackbar was up.
            if(check.controller.currentTab != null && ReaderModeController.isReaderModeEligible(check.controller.currentTab))
            {
                check.controller.reportedTab = check.controller.currentTab;
                check.controller.currentTab.stopLoading();
            }
        }

        EventBus.post(new Size2(n, ReaderModeController.getSwitchSnackbarCount()));
    }
}
