/*
 * Works out which omnibar badge fits the current tab and tracks how often reader mode is turned
 * on. BadgeEventHandler keeps currentTab and lastShownTab up to date, and SlideBanner reads
 * currentTab and getTabId. When reader mode is turned on, the stored count is raised, and at
 * certain counts a snackbar prompt is posted.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public final class BadgeController {
    public OmniBadgeButton badgeButton;
    public SlideBanner slideBanner;
    public EditTextCallback snackbarHost;
    /**
     * Stays null until a tab-switch event arrives, and getUrl assumes it is set.
     */
    Tab currentTab;
    /**
     * Tab whose load finish should trigger onReaderModeToggled; it is cleared as soon as that
     * runs.
     */
    Tab lastShownTab;

    /**
     * Only refreshes the blocked count while the button shows the ad-blocking badge; other badge
     * types ignore the scheduled run.
     */
    final DelayedAction badgeRefresher = new DelayedAction() {
        @Override
        public final void execute() {
            OmniBadgeButton omniBadgeButton = BadgeController.this.badgeButton;
            if (omniBadgeButton.badgeType == BadgeType.AdBlockingOn) {
                omniBadgeButton.updateBlockedCount();
            }
        }
    };

    static int getEnabledCount() {
        return AppContext.getPreferences(PreferenceCategory.GENERAL).getInt("reader_mode_enabled_count", 0);
    }

    public final int getTabId() {
        int id;

        if (this.currentTab != null) {
            id = this.currentTab.getId();
        } else {
            id = 0;
        }
        return id;
    }

    static boolean isAdBlockingEnabled() {
        return isDataSavingsEnabled() && AppEnvironment.getSettingsManager().isAdBlockingOn();
    }

    private static boolean isDataSavingsEnabled() {
        return AppEnvironment.getSettingsManager().getCompressionMode() != CompressionMode2.NO_COMPRESSION;
    }

    /**
     * The checks run in priority order, so reader mode beats media links, Facebook and the rest.
     * typeExceptions skips only the Facebook or ad-blocking outcome. For example, a Facebook URL
     * with typeExceptions Facebook, not internal and with ad blocking enabled, yields
     * AdBlockingOn.
     */
    public final BadgeType computeBadgeState(BadgeType typeExceptions) {
        BadgeType type;
        if (currentTab == null) {
            type = BadgeType.Gone;
        } else if (currentTab.supportsReaderMode() && currentTab.isReaderModeReady()) {
            // The badge is the opposite of the tab's current reader-mode state.
            type = currentTab.isReaderModeOn() ? BadgeType.ReaderModeOff : BadgeType.ReaderModeOn;
        } else if (currentTab.hasMediaLinks()) {
            type = BadgeType.MediaLinks;
        } else if (StringUtils.isFacebookUrl(currentTab.getUrl()) && typeExceptions != BadgeType.Facebook) {
            type = BadgeType.Facebook;
        } else if (currentTab.isInternalPage()) {
            type = BadgeType.WebPage;
        } else if (!isAdBlockingEnabled() || typeExceptions == BadgeType.AdBlockingOn) {
            type = isDataSavingsEnabled() ? BadgeType.DataSavingsOn : BadgeType.WebPage;
        } else {
            type = BadgeType.AdBlockingOn;
        }
        return type;
    }

    final void onReaderModeToggled(boolean isReaderModeOn) {
        int enabledCount;

        // Clears the pending tab first, so a later load finish of that tab does not count again.
        this.lastShownTab = null;
        if (isReaderModeOn) {
            enabledCount = getEnabledCount() + 1;
            AppContext.getPreferences(PreferenceCategory.GENERAL).edit().putInt("reader_mode_enabled_count", enabledCount).apply();
            // Prompts only on the 2nd, 5th and 10th enable, and only while the reader_mode prompt
            // is not disabled.
            if ((enabledCount == 2 || enabledCount == 5 || enabledCount == 10) && !AppEnvironment.getSettingsManager().isPromptDisabled("reader_mode")) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // onSuggestionSelected returning false means the snackbar was not shown.
                        if (!BadgeController.this.snackbarHost.onSuggestionSelected(new LoadListener() {
                            @Override
                            public final void onProgress(int i) {
                                if (i == SnackbarActions.POSITIVE) {
                                    // A positive answer stores prompt state DISABLED - 1 for
                                    // reader_mode.
                                    AppEnvironment.getSettingsManager().setPromptState("reader_mode", SnackbarLimits.DISABLED - 1);
                                }
                                // Posts the chosen action together with how many times the
                                // snackbar has been shown.
                                EventBus.post(new Size3(i, AppContext.getPreferences(PreferenceCategory.GENERAL).getInt("reader_mode_snackbar_show_count", 0)));
                            }

                            @Override
                            public final void onLoaded() {
                                int i = AppContext.getPreferences(PreferenceCategory.GENERAL).getInt("reader_mode_snackbar_show_count", 0) + 1;
                                AppContext.getPreferences(PreferenceCategory.GENERAL).edit().putInt("reader_mode_snackbar_show_count", i).apply();
                            }
                        })) {
                            // Rolls the count back so the same threshold is reached on the next
                            // enable. For example, the count is stored as 2, the snackbar is
                            // refused, 1 is saved back, and the next enable hits 2 again.
                            AppContext.getPreferences(PreferenceCategory.GENERAL).edit().putInt("reader_mode_enabled_count", BadgeController.getEnabledCount() - 1).apply();
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Throws if no tab has been switched to yet, because currentTab is then null.
     */
    public final String getUrl() {
        return this.currentTab.getUrl();
    }
}
