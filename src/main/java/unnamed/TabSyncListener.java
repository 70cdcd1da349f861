/*
 * Mirrors the open tabs into native synced-tab data and triggers timed syncs. openTabs follows the
 * tab list order, and syncedTabs holds the syncable subset in the same relative order. A tab's
 * syncedTabs index is therefore the index used for every native insert, update and remove.
 * Navigation and title events add, update or drop a tab as its syncability changes, while other
 * events record the sync time, request syncs or set syncActive.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.List;

final class TabSyncListener implements TabListObserver
{
    /**
     * Read by SyncManager.isSyncAvailable, which reports a non-null tab as unavailable while this
     * is true.
     */
    public boolean syncActive;
    final SyncManager syncManager;
    private final List<Tab> openTabs;
    private final List<Tab> syncedTabs;

    TabSyncListener(SyncManager syncManager)
    {
        this.syncManager = syncManager;
        this.openTabs = new ArrayList();
        this.syncedTabs = new ArrayList();
    }

    @Subscribe
    public final void onSyncStatusChanged(SyncStatusEvent event)
    {
        // Status 1 stamps lastSyncTime, which restarts the one-hour and five-minute gaps.
        if (event.status == 1)
        {
            this.syncManager.lastSyncTime = SystemClock.uptimeMillis();
            if (!this.syncManager.isReady)
            {
                this.syncManager.registerAccountListener();
            }
        }
    }

    @Subscribe
    public final void onPrivateModeChanged(TabStateEvent event)
    {
        if (event.active)
        {
            long now = SystemClock.uptimeMillis();
            // Example: with lastSyncTime 0, the check passes only once uptime reaches 3600000 ms,
            // one hour; the new stamp then blocks another request for an hour.
            if (this.syncManager.accountId == null &&
                    SyncManager.isLoggedIn() && now - this.syncManager.lastSyncTime >= 3600 * 1000)
            {
                this.syncManager.lastSyncTime = now;
                this.syncManager.requestSync();
            }
        }
    }

    @Subscribe
    public final void onSyncedFragmentOpened(FragmentTransitionOptions event)
    {
        if (SyncManager.SUPPORTED_TYPES.contains(event.tag))
        {
            long now = SystemClock.uptimeMillis();
            // Same rule with a 300000 ms, five-minute gap, for the tags in SUPPORTED_TYPES.
            if (this.syncManager.accountId == null && SyncManager.isLoggedIn() &&
                    now - this.syncManager.lastSyncTime >= 300 * 1000)
            {
                this.syncManager.lastSyncTime = now;
                this.syncManager.requestSync();
            }
        }
    }

    @Subscribe
    public final void onTabClosed(TabHolderBasic event)
    {
        int index = this.syncedTabs.indexOf(event.tab);
        if (index != -1)
        {
            // Only tabs in syncedTabs reach native code, using their synced index.
            NativeSyncManager.selectTab(index);
        }
    }

    @Subscribe
    public final void onTabUpdated(NavigationCommittedEvent event)
    {
        this.updateSyncedTab(event.tab);
    }

    @Subscribe
    public final void onTabNavigated(TabNavigatedEvent event)
    {
        this.updateSyncedTab(event.tab);
    }

    @Subscribe
    public final void onTabTitleChanged(TabTitleChangedEvent event)
    {
        this.updateSyncedTab(event.tab);
    }

    @Subscribe
    public final void onTabsRestored(TabsRestoredEvent event)
    {
        NativeSyncManager.tabsRestored();
    }

    @Subscribe
    public final void onSyncSettingChanged(final ToolbarVisibilityEvent event)
    {
        this.syncActive = event.isVisible;
        EventBus.post(new SyncActiveChangedEvent());
    }

    private static boolean isTabSyncable(Tab tab)
    {
        // Fullscreen, private, id-less and local-page tabs are kept out of sync.
        return !tab.isFullscreen2() && tab.getPrivacyMode() !=
                PrivacyMode.Private && !TextUtils.isEmpty(tab.getUniqueId()) &&
                !StringUtils.isLocalPage(tab.getUniqueId());
    }

    private static SyncedTabData toSyncedTabData(Tab tab)
    {
        return new SyncedTabData(tab.getVisitCount(), tab.getMimeType(),
                tab.getOriginalUrl(), tab.getUniqueId(), tab.getUserAgent());
    }

    private void addSyncedTab(Tab tab)
    {
        int index = this.openTabs.indexOf(tab);

        // Insert right after the nearest preceding open tab that is already synced.
        while (index > 0)
        {
            Tab pred = this.openTabs.get(index - 1);
            int uniqueIndex = this.syncedTabs.indexOf(pred);
            if (uniqueIndex != -1)
            {
                index = uniqueIndex + 1;
                break;
            }

            --index;
        }

        // Example: openTabs [A,B,C,D] with synced [A,C]; adding D finds C at synced index 1 and
        // inserts at 2, and a tab with no synced predecessor ends up at 0.
        this.syncedTabs.add(index, tab);
        NativeSyncManager.insertTab(index, toSyncedTabData(tab));
    }

    private void updateSyncedTab(Tab tab)
    {
        int index = this.syncedTabs.indexOf(tab);
        if (index != -1)
        {
            // A synced tab that no longer passes isTabSyncable is removed instead of updated.
            if (!isTabSyncable(tab))
            {
                this.removeSyncedTab(index);
                return;
            }

            NativeSyncManager.updateTab(index, toSyncedTabData(tab));
        }
        else if (isTabSyncable(tab))
        {
            this.addSyncedTab(tab);
        }
    }

    private void removeSyncedTab(int index)
    {
        // syncedTabs and native code are changed together so their indices stay aligned.
        this.syncedTabs.remove(index);
        NativeSyncManager.removeTab(index);
    }

    @Override
    public final void onTabAdded(Tab tab, int index)
    {
        // openTabs is updated before addSyncedTab, which looks up the tab's position in it.
        this.openTabs.add(index, tab);
        if (isTabSyncable(tab))
        {
            this.addSyncedTab(tab);
        }
    }

    @Override
    public final void onTabRemoved(Tab tab)
    {
        // The tab leaves openTabs first; its synced entry is dropped only if present.
        this.openTabs.remove(tab);
        int index = this.syncedTabs.indexOf(tab);
        if (index != -1)
        {
            this.removeSyncedTab(index);
        }
    }
}
