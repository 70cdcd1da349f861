/*
 * Turns EventBus events into push manager actions. Account changes re-run push registration. Tab
 * mode updates and finished page loads go to handleTabChange, and popup results trigger
 * handleRefresh. A finished load in a non-private tab with a URL also passes that URL to
 * FacebookNotificationBar and runs any pending callback at once.
 */
package unnamed;

final class PushEventHandler {
    final FacebookPushManager owner;

    private PushEventHandler(FacebookPushManager facebookPushManager) {
        this.owner = facebookPushManager;
    }

    PushEventHandler(FacebookPushManager facebookPushManager, byte unused) {
        this(facebookPushManager);
    }

    @Subscribe
    public final void onAccountChanged(AccountChangedEvent accountChangedEvent) {
        this.owner.refreshPushRegistration();
    }

    @Subscribe
    public final void onPageLoaded(TabLoadStateEvent tabLoadStateEvent) {
        // Only finished loads are handled; events sent while a page is still loading are ignored.
        if (!tabLoadStateEvent.loading) {
            FacebookPushManager.handleTabChange(this.owner, tabLoadStateEvent.tab);
            if (!FacebookPushManager.isPrivateTab(tabLoadStateEvent.tab)) {
                String url = tabLoadStateEvent.tab.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    FacebookNotificationBar.handleUrl(AppContext.getContext(), url);
                    if (this.owner.pendingCallback != null) {
                        // The scheduled run is cancelled first so the callback does not run a
                        // second time later.
                        MainThread.cancelCallbacks(this.owner.pendingCallback);
                        this.owner.pendingCallback.run();
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onTabUpdated(TabModeEvent tabModeEvent) {
        FacebookPushManager.handleTabChange(this.owner, tabModeEvent.tab);
    }

    @Subscribe
    public final void onRefresh(FacebookPopupResult popupState) {
        FacebookPushManager.handleRefresh(this.owner);
    }
}
