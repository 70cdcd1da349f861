/*
 * Tracks the current tab for the omnibar badge and picks the badge type in a fixed priority order.
 * It counts onReaderModeToggled calls with a true argument in shared preferences. At certain
 * counts it posts a ReaderModeEnableCheck one second later. That check and the snackbar listeners
 * share the same preference keys and this controller's currentTab, reportedTab and suppressed
 * fields.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public final class ReaderModeController
{
    public BadgeDialogController savingsPanel;
    public OmniBadgeButton badgeButton;
    public NavigationDelegate snackbarManager;

    Tab reportedTab;
    Tab currentTab;
    boolean suppressed;

    final DelayedTask delayedUpdate = new ReaderModeDelayedUpdate(this);

    public final int getTabId()
    {
        return currentTab != null ? currentTab.getScrollCounter() : 0;
    }

    final void onReaderModeToggled(boolean isPrivate)
    {
        // SwitchSnackbarListener sets reportedTab on a positive result; each toggle clears it.
        reportedTab = null;

        if(isPrivate)
        {
            int enabledCount = getEnabledCount();
            enabledCount++;
            
            // The count is stored before the milestone check, so every call advances it;
            // ReaderModeEnableCheck subtracts one again if no snackbar appears.
            AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("reader_mode_enabled_count", enabledCount).apply();

            // Offer the reader mode snackbar only at certain usage milestones
            switch(enabledCount)
            {
                // Example: the first call stores 1 and stops; the second stores 2 and may schedule
                // the check. Counts not listed have no further effect.
                case 2:
                case 5:
                case 7:
                case 10:
                case 15:
                case 20:
                    if(AppSettingsHolder.getSettingsManager().isPromptDisabled("reader_mode"))
                        return;                   

                    if(currentTab != null)
                        MainThread.postDelayed(new ReaderModeEnableCheck(this, currentTab), 1000L);
                    
                    break;
            }
        }
    }

    static int getEnabledCount() {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("reader_mode_enabled_count", 0);
    }

    public final BadgeType getBadgeType(BadgeType lastType)
    {
        if(currentTab == null)
            return BadgeType.Gone;

        if(currentTab.isPinned() && currentTab.hasPrimaryUrl())
            return currentTab.isNotOnPrimaryUrl() ? BadgeType.ReaderModeOff : BadgeType.ReaderModeOn;

        if(currentTab.hasMediaLinks())
            return BadgeType.MediaLinks;

        // Facebook and AdBlockingOn are not returned twice in a row: with lastType AdBlockingOn, a
        // normal page falls through to DataSavingsOn or WebPage.
        if(StringUtils.isFacebookUrl(currentTab.getUniqueId()) && lastType != BadgeType.Facebook)
            return BadgeType.Facebook;
       
        if(!currentTab.isInternalPage())
        {
            if((shouldShowAdBlocking() && lastType != BadgeType.AdBlockingOn))
                return BadgeType.AdBlockingOn;

            if(AppSettingsHolder.getSettingsManager().getCompressionMode() != CompressionMode.NO_COMPRESSION)
                return BadgeType.DataSavingsOn;
        }

        return BadgeType.WebPage;
    }

    public final String getCurrentUrl()
    {
        return currentTab.getUniqueId();
    }

    static boolean shouldShowAdBlocking()
    {
        return IoUtils.supportsAdBlocking(AppSettingsHolder.getSettingsManager().getCompressionMode()) && AppSettingsHolder.getSettingsManager().isAdBlockingEnabled();
    }

    static int getSwitchSnackbarCount() {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("switch_to_reader_mode_snackbar_show_count", 0);
    }

    static boolean isReaderModeEligible(Tab tab)
    {
        return tab.isReady2() && tab.isPinned() && tab.hasPrimaryUrl() && !tab.hasPendingSubmit() && !tab.isIncognito();
    }

    static boolean shouldShowSwitchSnackbar(Tab tab)
    {
        if(!isReaderModeEligible(tab))
            return false;

        ReaderModeConfig config = AppServices.getCyfService().getConfig().readerMode;
        // A missing config means no cap; with a cap of 3, counts 0 to 2 allow the snackbar and 3
        // stops it.
        int maxCount = config == null ? Integer.MAX_VALUE : config.maxReaderModeSheetShownCount;

        return getSwitchSnackbarCount() < maxCount;
    }
    
}
