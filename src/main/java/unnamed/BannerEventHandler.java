/*
 * Bus listener that SlideBanner registers only while it is showing. It hides the banner on tab
 * switches, load starts and certain bus events, and reschedules the banner's text refresh on tab,
 * setting or refresh changes.
 */
package unnamed;

final class BannerEventHandler {
    final SlideBanner banner;

    private BannerEventHandler(SlideBanner banner) {
        this.banner = banner;
    }

    BannerEventHandler(SlideBanner banner, byte marker) {
        this(banner);
    }

    @Subscribe
    public final void onBannerUpdate(ToggleState event) {
        if (!event.visible) {
            // The hide flag passed is the inverse of event.animated.
            banner.hide(!event.animated);
        }
    }

    @Subscribe
    public final void onTabSwitch(PlainTabWrapper event) {
        banner.hide(false);
    }

    @Subscribe
    public final void onTabLoaded(TabLoadStateEvent event) {
        if (event.tab.isSelected()) {
            // A new load on the selected tab hides the banner with animation, and the text is
            // refreshed either way.
            if (event.loading) {
                banner.hide(true);
            }
            banner.refresher.schedule();
        }
    }

    @Subscribe
    public final void onCurrentTabEvent(CurrentTabEvent event) {
        banner.refresher.schedule();
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        banner.refresher.schedule();
    }

    @Subscribe
    public final void onShowBanner(FlagState event) {
        if (event.enabled) {
            banner.hide(true);
        }
    }

    @Subscribe
    public final void onRefreshEvent(RefreshEvent event) {
        banner.refresher.schedule();
    }
}
