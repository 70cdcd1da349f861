/*
 * Snackbar callbacks: completion increments reader_mode_snackbar_show_count, and each progress
 * value is posted on the EventBus as a Range with that count.
 */
package unnamed;

final class ReaderModeSnackbarListener implements CompletionListener
{
    final ReaderModeController controller;

    ReaderModeSnackbarListener(ReaderModeController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onComplete()
    {
        int showCount = AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("reader_mode_snackbar_show_count", 0);
        showCount++;
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("reader_mode_snackbar_show_count", showCount).apply();
    }

    @Override
    public final void onProgressCount(int n)
    {
        if(n == SnackbarActions.POSITIVE)
            AppSettingsHolder.getSettingsManager().setPromptState("reader_mode", SnackbarLimits.DISABLED - 1);

        // Posted for every value, positive or not, with the count as stored at this moment.
        EventBus.post(new Range(n, AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("reader_mode_snackbar_show_count", 0)));
    }
}
