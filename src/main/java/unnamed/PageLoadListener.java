/*
 * Event-bus subscriber, registered by RateAppManager.init, that counts page loads and opens the
 * rating dialog once enough loads and enough saved data have built up.
 */
package unnamed;

final class PageLoadListener {
    private PageLoadListener() {
    }

    PageLoadListener(byte b) {
        this();
    }

    @Subscribe
    public final void onPageLoaded(TabModeEvent event) {
        RateAppManager.loadPageLoads();
        // The counter is persisted only while it is below 75 and a prompt is still possible.
        if (RateAppManager.pageLoads < 75 && RateAppManager.shouldShowPrompt()) {
            AppContext.getPreferences(PreferenceCategory.OBML_STATS).edit()
                    .putInt("TOTAL_PAGE_LOADS", ++RateAppManager.pageLoads)
                    .apply();
        }
        if (!RateAppManager.rateChecked || RateAppManager.pageLoads < 75) {
            return;
        }
        // The thresholds are 10 saved items or 10485760 bytes (10 MiB). rateChecked is cleared
        // before the dialog opens, which stops repeat prompts.
        if (SavedDataStats.getSavedCount() >= 10L || SavedDataStats.getSavedBytes() >= 10485760L) {
            RateAppManager.rateChecked = false;
            RateAppManager.showRatingDialog();
        }
    }
}
