/*
 * Receives bus events for BadgeController and turns them into badge updates. It tracks the
 * selected tab, refreshes the badge button, and handles badge taps by toggling reader mode,
 * opening media downloads, or showing or hiding the slide banner. Reader-mode use is counted
 * through lastShownTab: a displayed tab is remembered and counted once its load finishes, while
 * other tabs are counted at once.
 */
package unnamed;

import com.opera.android.bar.badge.EnableSavingsSlideDialog;
import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class BadgeEventHandler {
    final BadgeController controller;

    private BadgeEventHandler(BadgeController controller) {
        this.controller = controller;
    }

    public BadgeEventHandler(BadgeController controller, byte marker) {
        this(controller);
    }

    @Subscribe
    public final void onRefreshRequested(LoadingStartedEvent loadingStartedEvent) {
        if (this.controller.currentTab == null) {
            controller.lastShownTab = null;
        } else if (controller.currentTab.isDisplayed()) {
            controller.lastShownTab = controller.currentTab;
        } else {
            controller.onReaderModeToggled(controller.currentTab.isReaderModeActive());
        }
    }

    @Subscribe
    public final void onUpdateRequested(ToggleState toggleState) {
        if (toggleState.visible) {
            // Defers the refresh to the button's message queue rather than running it inline.
            controller.badgeButton.post(new BadgeRefreshRunnable(this));
        }
    }

    @Subscribe
    public final void onVisibilityChanged(final OmniBadgeBinding omniBadgeBinding) {
        boolean isPrivate = true;
        if (controller.currentTab != null) {
            switch (omniBadgeBinding.state) {
                case ReaderModeOn:
                case ReaderModeOff:
                    if (controller.currentTab.supportsReaderMode() && controller.currentTab.isReaderModeReady()) {
                        controller.currentTab.toggleReaderMode();
                        // Only a ReaderModeOff tap runs the counting logic, which mirrors
                        // onRefreshRequested.
                        if (omniBadgeBinding.state == BadgeType.ReaderModeOff) {
                            if (this.controller.currentTab == null) {
                                controller.lastShownTab = null;
                            } else if (this.controller.currentTab.isDisplayed()) {
                                controller.lastShownTab = controller.currentTab;
                            } else {
                                controller.onReaderModeToggled(controller.currentTab.isReaderModeActive());
                            }
                        }
                        return;
                    }
                    return;
                case MediaLinks:
                    if (controller.currentTab.hasMediaLinks()) {
                        MediaSource mediaSource = controller.currentTab.getMediaSource();
                        // Downloads open in private mode unless the tab's privacy mode is
                        // something other than Private.
                        if (controller.currentTab.getPrivacyMode() != PrivacyMode.Private) {
                            isPrivate = false;
                        }
                        MediaDownloadsFragment.show(mediaSource, isPrivate);
                        return;
                    }
                    return;
                default:
                    boolean handled = true;
                    SlideBanner slideBanner = controller.slideBanner;
                    // A tap while the banner is up just hides it with animation.
                    if (slideBanner.showing) {
                        slideBanner.hide(true);
                    } else {
                        int currentVersion;
                        // currentVersion is a 0/1 flag for whether this badge type has a banner.
                        switch (slideBanner.badgeButton.getBadgeType()) {
                            case Facebook:
                            case DataSavingsOn:
                            case AdBlockingOn:
                                currentVersion = 1;
                                break;
                            default:
                                currentVersion = 0;
                                break;
                        }
                        if (currentVersion != 0) {
                            // Badge types with a banner ask for it to be shown through the bus.
                            EventBus.post(new SourceWrapper(slideBanner));
                        } else {
                            handled = false;
                        }
                    }
                    if (!handled) {
                        // Any other badge type opens the enable-savings dialog instead.
                        EnableSavingsSlideDialog.show();
                        return;
                    }
                    return;
            }
        }
    }

    @Subscribe
    public final void onTabStateChanged(TabStateEvent tabStateEvent) {
        // Only the selected tab's changes reach the button.
        if (tabStateEvent.tab.isSelected()) {
            controller.badgeButton.updateState();
        }
    }

    @Subscribe
    public final void onTabSwitched(PlainTabWrapper plainTabWrapper) {
        // Stores the new tab before updateState, so the badge is computed from it.
        this.controller.currentTab = plainTabWrapper.tab;
        controller.badgeButton.updateState();
    }

    @Subscribe
    public final void onTabLoadStateChanged(TabLoadStateEvent tabLoadStateEvent) {
        controller.badgeButton.updateState();
        // Counts reader mode only when the remembered tab has fully stopped loading, both per the
        // event and per the tab itself.
        if (tabLoadStateEvent.tab == controller.lastShownTab && !tabLoadStateEvent.loading && !tabLoadStateEvent.tab.isLoading()) {
            controller.onReaderModeToggled(tabLoadStateEvent.tab.isReaderModeActive());
        }
    }

    @Subscribe
    public final void onTabModeChanged(TabModeEvent tabModeEvent) {
        if (tabModeEvent.tab.isSelected()) {
            controller.badgeButton.updateState();
        }
    }

    @Subscribe
    public final void onCurrentTabEvent(CurrentTabEvent currentTabEvent) {
        if (currentTabEvent.tab == controller.currentTab) {
            controller.badgeRefresher.schedule();
        }
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent settingChangedEvent) {
        // Only these two settings feed into computeBadgeState's ad-blocking and data-savings
        // checks.
        if (settingChangedEvent.key.equals("obml_ad_blocking") || settingChangedEvent.key.equals("compression_mode")) {
            controller.badgeButton.updateState();
        }
    }

    @Subscribe
    public final void onRefreshEvent(RefreshEvent refreshEvent) {
        controller.badgeRefresher.schedule();
    }
}
