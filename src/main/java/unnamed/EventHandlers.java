/*
 * Event-bus subscriber that forwards three events to a PullToRefreshHeader: a page event targeting
 * GLUI ends its refresh, a privacy change sets its private mode, and a change to the
 * start_page_tabs setting rechecks whether it is enabled.
 */
package unnamed;

final class EventHandlers {
    final PullToRefreshHeader header;

    EventHandlers(final PullToRefreshHeader header) {
        this.header = header;
    }

    @Subscribe
    public final void onPageEvent(TabDescriptor pageEvent) {
        if (pageEvent.targetTab == ContentType.GLUI) {
            header.finishRefresh(true);
        }
    }

    @Subscribe
    public final void onPrivacyChanged(PlainTabWrapper event) {
        header.setPrivateMode(event.tab.getPrivacyMode() == PrivacyMode.Private);
    }

    @Subscribe
    public final void onTabsChanged(SettingChangedEvent event) {
        if ("start_page_tabs".equals(event.key)) {
            header.updateEnabled();
        }
    }
}
